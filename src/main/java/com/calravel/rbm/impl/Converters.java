package com.calravel.rbm.impl;

import com.annimon.stream.function.Function;
import com.calravel.rbm.data.Segment;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The service's strings for the segment enums, in the enums' order. Strings match without regard
 * to case; a missing or unknown string gives UNSPECIFIED / UNKNOWN.
 */
public final class Converters {

    private static final String[] DISPLAY_METHODS = { "InAppLink", "InBrowserLink", "InAppDescription", "InNewsRiverLink", "Unspecified" };

    private static final String[] NAVIGATIONS = { "Live", "News", "OnDemand", "Bookmarks", "Search", "Stations", "Alarm",
        "SleepTimer", "HelpAndSupport", "AuthorizedLogin", "AllegianceAuthorizedLogin", "VoiceRecording", "Donation", "Unknown" };

    private Converters() {
    }

    public static class DisplayMethodConverter {
        public Segment.DisplayMethod deserialize(String value) {
            return of(Segment.DisplayMethod.values(), DISPLAY_METHODS, value, Segment.DisplayMethod.UNSPECIFIED);
        }

        public String serialize(Segment.DisplayMethod value) {
            return DISPLAY_METHODS[value.ordinal()];
        }
    }

    public static class SegmentNavigationConverter {
        public Segment.Navigation deserialize(String value) {
            return of(Segment.Navigation.values(), NAVIGATIONS, value, Segment.Navigation.UNKNOWN);
        }

        public String serialize(Segment.Navigation value) {
            return NAVIGATIONS[value.ordinal()];
        }
    }

    private static <E> E of(E[] values, String[] names, String name, E unknown) {
        for (int i = 0; name != null && i < names.length; i++) {
            if (names[i].equalsIgnoreCase(name.trim())) return values[i];
        }
        return unknown;
    }

    /**
     * Gson adapters that read and write the enums as the service's strings.
     */
    public static TypeAdapter<Segment.DisplayMethod> displayMethodAdapter() {
        DisplayMethodConverter converter = new DisplayMethodConverter();
        return adapter(converter::deserialize, converter::serialize);
    }

    public static TypeAdapter<Segment.Navigation> navigationAdapter() {
        SegmentNavigationConverter converter = new SegmentNavigationConverter();
        return adapter(converter::deserialize, converter::serialize);
    }

    private static <E> TypeAdapter<E> adapter(Function<String, E> read, Function<E, String> write) {
        return new TypeAdapter<E>() {
            @Override
            public void write(JsonWriter out, E value) throws IOException {
                out.value(value == null ? null : write.apply(value));
            }

            @Override
            public E read(JsonReader in) throws IOException {
                if (in.peek() != JsonToken.NULL) return read.apply(in.nextString());
                in.nextNull();
                return read.apply(null);
            }
        };
    }
}
