/*
 * Immutable pair of an integer width and height.
 */
package com.calravel.utils;

public final class Size {

    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
