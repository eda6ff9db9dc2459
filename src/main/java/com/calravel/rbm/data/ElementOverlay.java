/*
 * An overlay read from JSON: its type names the setting it targets, and resolve decides whether
 * its string value replaces the current one.
 */
package com.calravel.rbm.data;

import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.google.gson.annotations.SerializedName;

public class ElementOverlay {

    public enum Type {
        /**
         * The JSON names map to these constants; Gson's enum handling reads an unknown name as
         * null.
         */
        @SerializedName("selectNavigation") SELECT_NAVIGATION,
        @SerializedName("selectDisplayMethod") SELECT_DISPLAY_METHOD,
        @SerializedName("thumbnail") THUMBNAIL
    }

    private Type type;
    private String name;
    public boolean forceOverride;
    public String value;

    public Type getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isTypeSelectNavigation() {
        return type == Type.SELECT_NAVIGATION;
    }

    /**
     * The value (converted) when forced or the current setting is missing or unspecified, else null.
     */
    public <T> T resolve(T current, Predicate<? super T> isUnspecified, Function<String, ? extends T> convert) {
        // A set forceOverride short-circuits, so neither null nor the predicate is checked. A null
        // current never reaches the predicate, which therefore need not handle null. Example: an
        // unspecified current gives convert(value), while a set current without force gives null.
        if (forceOverride || current == null || isUnspecified.test(current)) {
            return convert.apply(value);
        }
        return null;
    }
}
