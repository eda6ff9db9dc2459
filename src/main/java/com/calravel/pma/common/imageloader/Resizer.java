/*
 * Appends sizing query parameters to an image URL, with optional justification and the encoded
 * original source.
 */
package com.calravel.pma.common.imageloader;

import android.net.Uri;

import java.util.Locale;

public final class Resizer {

    public enum ImageJustify { TOP, BOTTOM, NONE }

    /**
     * A justified image also gets its anchor and the share (percent) of the tile kept for the text.
     */
    public static String getResizedImageUrl(int width, int height, int textBelowPercentage, ImageJustify justify, String url, String originalSource) {
        // There is nothing to resize, so null and empty URLs pass straight back to the caller.
        if (url == null || url.isEmpty()) return url;

        // For "img.jpg" at 300 by 200 this gives "img.jpg?width=300&height=200"; a URL that
        // already has a '?' gets '&' instead.
        StringBuilder resized = new StringBuilder(url)
            .append(url.indexOf('?') < 0 ? '?' : '&')
            .append("width=").append(width)
            .append("&height=").append(height);
        if (justify != ImageJustify.NONE) {
            // TOP with 30 appends "&justify=top&textBelow=30"; lowercasing with Locale.ROOT avoids
            // letters that depend on the device locale.
            resized.append("&justify=").append(justify.name().toLowerCase(Locale.ROOT))
                .append("&textBelow=").append(textBelowPercentage);
        }
        // originalSource must not be null, since isEmpty is called on it; it is encoded so that
        // its own '?', '&' or '/' cannot break the query.
        if (!originalSource.isEmpty()) {
            resized.append("&source=").append(Uri.encode(originalSource));
        }
        return resized.toString();
    }
}
