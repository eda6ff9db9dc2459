/*
 * Maps Segment enum constants to and from the short names the service uses, either through the
 * deserialize helpers or through Gson TypeAdapters. Both paths share nameOf, which strips
 * "_SCREEN" and underscores. They also share of, which compares in declaration order and falls
 * back to the last constant.
 */
package com.calravel.rbm.impl;

import com.calravel.rbm.data.Segment;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The service names a segment enum constant without "_SCREEN" and underscores, case ignored
 * ("InAppLink", "SleepTimer"); a missing or unknown name gives the last constant (UNSPECIFIED / UNKNOWN).
 */
public final class Converters {

    public static class DisplayMethodConverter {
        public Segment.DisplayMethod deserialize(String value) {
            return of(Segment.DisplayMethod.values(), value);
        }
    }

    public static class SegmentNavigationConverter {
        public Segment.Navigation deserialize(String value) {
            return of(Segment.Navigation.values(), value);
        }
    }

    private static String nameOf(Enum<?> value) {
        // A constant such as IN_APP_DESCRIPTION becomes INAPPDESCRIPTION, so "InAppDescription"
        // matches it when case is ignored.
        return value.name().replace("_SCREEN", "").replace("_", "");
    }

    private static <E extends Enum<E>> E of(E[] values, String name) {
        for (E value : values) {
            // equalsIgnoreCase is false for a null name, so null always reaches the fallback.
            if (nameOf(value).equalsIgnoreCase(name)) return value;
        }
        // Any unmatched or null name yields the last declared constant, so reordering the enum
        // changes the default.
        return values[values.length - 1];
    }

    public static TypeAdapter<Segment.DisplayMethod> displayMethodAdapter() {
        return adapter(Segment.DisplayMethod.values());
    }

    public static TypeAdapter<Segment.Navigation> navigationAdapter() {
        return adapter(Segment.Navigation.values());
    }

    private static <E extends Enum<E>> TypeAdapter<E> adapter(E[] values) {
        return new TypeAdapter<E>() {
            @Override
            public void write(JsonWriter out, E value) throws IOException {
                // Writes the short form, which read maps back through the same nameOf comparison.
                out.value(value == null ? null : nameOf(value));
            }

            @Override
            public E read(JsonReader in) throws IOException {
                // A JSON null has to be consumed with nextNull before returning so the reader
                // moves past it. It then yields the fallback constant, like an unknown name.
                if (in.peek() != JsonToken.NULL) return of(values, in.nextString());
                in.nextNull();
                return of(values, null);
            }
        };
    }
}
