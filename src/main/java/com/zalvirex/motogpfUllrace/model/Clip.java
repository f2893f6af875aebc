package com.zalvirex.motogpfUllrace.model;

/**
 * A saved video. VideoListAdapter shows description as the title, thumbnail as the length and
 * author as the category; content keeps the video's own description.
 */
public class Clip {

    private final String id, name, description, thumbnail, author, content;

    public Clip(String id, String name, String description, String url, String thumbnail,
                String author, String date, String content, String views) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.thumbnail = thumbnail;
        this.author = author;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }
}
