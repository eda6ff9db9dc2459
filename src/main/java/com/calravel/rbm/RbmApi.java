/*
 * Performs a blocking HTTP GET for a path resolved against the base URL and parses the JSON body
 * into the requested type. It uses one shared Gson, which gson() also hands out, so other parsing
 * reads dates and the two segment enums the same way.
 */
package com.calravel.rbm;

import android.content.Context;

import com.calravel.R;
import com.calravel.rbm.data.Segment;
import com.calravel.rbm.impl.Converters;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.hilt.android.qualifiers.ApplicationContext;

/**
 * GETs a path under the base URL (string resource rbm_base_url) and parses the JSON answer.
 * Blocking; a failed request throws UncheckedIOException.
 */
@Singleton
public class RbmApi {

    /**
     * Dates carry a zone offset after the seconds, which XXX reads in forms such as +01:00 or Z;
     * DisplayMethod and Navigation use adapters from Converters.
     */
    private static final Gson GSON = new GsonBuilder()
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
        .registerTypeAdapter(Segment.DisplayMethod.class, Converters.displayMethodAdapter())
        .registerTypeAdapter(Segment.Navigation.class, Converters.navigationAdapter())
        .create();

    private final String baseUrl;

    @Inject
    public RbmApi(@ApplicationContext Context context) {
        baseUrl = context.getString(R.string.rbm_base_url);
    }

    public static Gson gson() {
        return GSON;
    }

    public <T> T get(String path, Type type) {
        HttpURLConnection connection = null;
        try {
            // Resolved as a relative link: a path such as stations.json lands under the base, and
            // if the base does not end in '/', its last segment is replaced. A full URL in path
            // replaces the base entirely.
            URL url = new URL(new URL(baseUrl), path);
            connection = (HttpURLConnection) url.openConnection();
            // Ten-second limits on connecting and on each read, so a stalled server raises an
            // IOException instead of hanging.
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            int code = connection.getResponseCode();
            // Any status other than 200 counts as a failure.
            if (code != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + code + " for " + url);
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                // An empty or JSON null body gives null. Malformed JSON raises Gson's own runtime
                // exception, which passes through unwrapped.
                return GSON.fromJson(reader, type);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            // Runs on every path, success or failure.
            if (connection != null) connection.disconnect();
        }
    }
}
