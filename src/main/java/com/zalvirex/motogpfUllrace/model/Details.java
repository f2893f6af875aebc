package com.zalvirex.motogpfUllrace.model;

/**
 * A guide entry's row: duration, quality and url fill its three texts, and url is also the id
 * that ActivityGuideDetail loads the entry by.
 */
public class Details {

    private final String thumbnail, duration, quality, url;

    public Details(String thumbnail, String duration, String quality, String url) {
        this.thumbnail = thumbnail;
        this.duration = duration;
        this.quality = quality;
        this.url = url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDuration() {
        return duration;
    }

    public String getQuality() {
        return quality;
    }

    public String getUrl() {
        return url;
    }
}
