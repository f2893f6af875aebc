package com.zalvirex.motogpfUllrace.model;

/**
 * A video category: link is its name, type an image URL or "" for the launcher icon.
 */
public class Tag {

    private final String link, type;

    public Tag(String link, String type) {
        this.link = link;
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public String getType() {
        return type;
    }
}
