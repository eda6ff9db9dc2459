/*
 * An immutable trio of key, title and image URL. None of them is checked for null, and equality is
 * by identity because equals is not overridden.
 */
package com.calravel.rbm.data;

/**
 * The key finds the whole segment in the model's cache.
 */
public class SegmentShortInfo {
    private final String key;
    private final String title;
    private final String imageUrl;

    public SegmentShortInfo(String key, String title, String imageUrl) {
        this.key = key;
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
