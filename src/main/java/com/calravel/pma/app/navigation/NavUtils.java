package com.calravel.pma.app.navigation;

import java.util.Optional;
import java.util.regex.Pattern;

public final class NavUtils {

    /** A scheme name (no dots, so "example.com:8080" is a host) followed by ':'. */
    private static final Pattern SCHEME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+\\-]*:");

    private NavUtils() {
    }

    /**
     * The trimmed URL, with "http:" put in front when it has no scheme; empty for a null or blank URL.
     */
    public static Optional<String> fixUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            return Optional.empty();
        }
        String trimmed = url.trim();
        if (SCHEME.matcher(trimmed).find()) {
            return Optional.of(trimmed);
        }
        return Optional.of(trimmed.startsWith("//") ? "http:" + trimmed : "http://" + trimmed);
    }
}
