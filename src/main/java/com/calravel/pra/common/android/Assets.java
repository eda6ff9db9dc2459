/*
 * Static helpers for the app's bundled assets.
 */
package com.calravel.pra.common.android;

import android.content.Context;
import android.util.Log;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class Assets {

    private Assets() {
    }

    /**
     * An asset that cannot be read is logged and gives "".
     */
    public static String readQuietly(Context context, String path) {
        // Reads the whole asset into memory and decodes it as UTF-8; try-with-resources closes the
        // stream on both paths.
        try (InputStream in = context.getAssets().open(path)) {
            return new String(ByteStreams.toByteArray(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Any IOException, a missing asset included, is logged together with the asset path.
            Log.e("Assets", "Cannot read asset " + path, e);
            return "";
        }
    }
}
