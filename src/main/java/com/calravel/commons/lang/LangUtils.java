/*
 * Null-safe emptiness checks for strings and collections, and a factory for an unchecked
 * application error.
 */
package com.calravel.commons.lang;

import java.util.Collection;

public final class LangUtils {

    private LangUtils() {
    }

    public static boolean isEmpty(String value) {
        // Null counts as empty, so isNotEmpty(null) is false for both overloads.
        return value == null || value.isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    public static boolean isNotEmpty(Collection<?> values) {
        return values != null && !values.isEmpty();
    }

    /**
     * An application error to report; it is returned, not thrown.
     */
    public static ApplicationErrorException error(String message) {
        return new ApplicationErrorException(message);
    }

    /**
     * It extends RuntimeException, so callers can throw it without declaring it.
     */
    public static class ApplicationErrorException extends RuntimeException {

        public ApplicationErrorException(String message) {
            super(message);
        }
    }
}
