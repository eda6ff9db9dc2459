package com.calravel.rbm.impl;

import com.calravel.rbm.data.Segment;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The service's strings for the segment enums, in the enums' order; matched without regard to case.
 */
public final class Converters {

    private static final String[] DISPLAY_METHODS = { "InAppLink", "InBrowserLink", "InAppDescription", "InNewsRiverLink", "Unspecified" };

    private static final String[] NAVIGATIONS = { "Live", "News", "OnDemand", "Bookmarks", "Search", "Stations", "Alarm",
        "SleepTimer", "HelpAndSupport", "AuthorizedLogin", "AllegianceAuthorizedLogin", "VoiceRecording", "Donation", "Unknown" };

    public static class DisplayMethodConverter {
        public Segment.DisplayMethod deserialize(String value) {
            return of(Segment.DisplayMethod.values(), DISPLAY_METHODS, value);
        }
    }

    public static class SegmentNavigationConverter {
        public Segment.Navigation deserialize(String value) {
            return of(Segment.Navigation.values(), NAVIGATIONS, value);
        }
    }

    /**
     * A missing or unknown string gives the last constant (UNSPECIFIED / UNKNOWN).
     */
    private static <E> E of(E[] values, String[] names, String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equalsIgnoreCase(name)) return values[i];
        }
        return values[values.length - 1];
    }

    public static TypeAdapter<Segment.DisplayMethod> displayMethodAdapter() {
        return adapter(Segment.DisplayMethod.values(), DISPLAY_METHODS);
    }

    public static TypeAdapter<Segment.Navigation> navigationAdapter() {
        return adapter(Segment.Navigation.values(), NAVIGATIONS);
    }

    private static <E extends Enum<E>> TypeAdapter<E> adapter(E[] values, String[] names) {
        return new TypeAdapter<E>() {
            @Override
            public void write(JsonWriter out, E value) throws IOException {
                out.value(value == null ? null : names[value.ordinal()]);
            }

            @Override
            public E read(JsonReader in) throws IOException {
                if (in.peek() != JsonToken.NULL) return of(values, names, in.nextString());
                in.nextNull();
                return of(values, names, null);
            }
        };
    }
}
