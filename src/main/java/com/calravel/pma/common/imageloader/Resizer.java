package com.calravel.pma.common.imageloader;

import android.net.Uri;

import java.util.Locale;

/**
 * Asks the image service for a tile-sized image by adding the size to the image URL.
 */
public final class Resizer {

    /**
     * Which edge of the image stays in view when it is cropped to the tile.
     */
    public enum ImageJustify { TOP, BOTTOM, NONE }

    private Resizer() {
    }

    /**
     * Adds width and height; a justified image also gets its anchor and the share (percent) of the
     * tile kept for the text; a URL made from an overlay names that overlay's source. A null or
     * empty URL is returned as it is.
     */
    public static String getResizedImageUrl(int width, int height, int textBelowPercentage, ImageJustify justify, String url, String originalSource) {
        if (url == null || url.isEmpty()) return url;

        StringBuilder resized = new StringBuilder(url)
            .append(url.indexOf('?') < 0 ? '?' : '&')
            .append("width=").append(width)
            .append("&height=").append(height);
        if (justify != ImageJustify.NONE) {
            resized.append("&justify=").append(justify.name().toLowerCase(Locale.ROOT))
                .append("&textBelow=").append(textBelowPercentage);
        }
        if (originalSource != null && !originalSource.isEmpty()) {
            resized.append("&source=").append(Uri.encode(originalSource));
        }
        return resized.toString();
    }
}
