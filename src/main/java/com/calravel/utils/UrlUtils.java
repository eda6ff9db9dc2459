/*
 * Reduces a URL to a bare image name by removing the query, the fragment, the directories and the
 * extension.
 */
package com.calravel.utils;

public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * The file name of the URL's path without its extension: "http://h/logos/kxyz.png?v=2" gives "kxyz".
     */
    public static String getImageName(String url) {
        String path = url.replaceFirst("[?#].*", "");
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // Because the test is dot > 0, a name that starts with a dot, such as ".png", is kept
        // whole.
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
