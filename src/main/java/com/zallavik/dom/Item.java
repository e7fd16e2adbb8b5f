package com.zallavik.dom;

/**
 * One list row: a title, a line of description and the url of its image.
 */
public class Item {
    private String title;
    private String description;
    private String url;

    /**
     * Values are kept as given, null included, and there are no setters.
     */
    public Item(String title, String description, String url) {
        this.title = title;
        this.description = description;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
