/*
 * Normalizes user-entered URLs so that they always carry a scheme.
 */
package com.calravel.pma.app.navigation;

import java.util.Optional;
import java.util.regex.Pattern;

public final class NavUtils {

    /**
     * A letter, then letters, digits, '+' or '-', then a colon, anchored at the start of the text.
     */
    private static final Pattern SCHEME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+\\-]*:");

    private NavUtils() {
    }

    /**
     * The trimmed URL, with "http://" put in front when it has no scheme; empty for a null or blank URL.
     */
    public static Optional<String> fixUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            return Optional.empty();
        }
        String trimmed = url.trim();
        return Optional.of(SCHEME.matcher(trimmed).find() ? trimmed : "http://" + trimmed);
    }
}
