/*
 * Plain holder for seven descriptive fields, each null until its setter is called. Nothing is
 * checked or converted. The tags array is stored and returned as the same reference, so later
 * changes a caller makes to that array are seen through getTags.
 */
package com.solsatra.android.hpk.config;

/**
 * <pre>
 * 扩展对象。
 * </pre>
 */

public class ExtraConfig {

    private String name;

    private String[] tags;

    private String url;

    private String imageUrl;

    private String author;

    private String category;

    private String summary;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String[] getTags() {
        return this.tags;
    }
}
