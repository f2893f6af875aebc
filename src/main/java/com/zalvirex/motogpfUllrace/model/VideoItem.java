package com.zalvirex.motogpfUllrace.model;

/**
 * One video of a search result.
 */
public class VideoItem {

    private String id, title, description, category, length;

    public VideoItem() {
    }

    public VideoItem(String id, String title, String description, String category, String length) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.category = category;
        this.length = length;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public String getCategory() {
        return category;
    }

    public String getLength() {
        return length;
    }
}
