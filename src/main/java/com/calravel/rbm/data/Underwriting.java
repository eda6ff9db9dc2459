package com.calravel.rbm.data;

/**
 * A sponsor's message: for one layout, or for all of them when no layout is named.
 */
public class Underwriting {
    private Integer layoutId;
    private String title;
    private String imageUrl;
    private String clickUrl;

    public Integer getLayoutId() {
        return layoutId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}
