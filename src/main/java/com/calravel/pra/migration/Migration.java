package com.calravel.pra.migration;

import android.content.SharedPreferences;

/**
 * Versions of the data the app keeps between runs.
 */
public final class Migration {

    private Migration() {
    }

    /**
     * The version of the model's stored data (favourites, registration, selected station).
     */
    public static final class Model {
        public static final int CURRENT_VERSION = 1;
        private static final String KEY_VERSION = "model_data_version";

        private final SharedPreferences prefs;

        public Model(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        /**
         * 0 when nothing was stored yet.
         */
        public int getStoredVersion() {
            return prefs.getInt(KEY_VERSION, 0);
        }

        public void setStoredVersion(int version) {
            prefs.edit().putInt(KEY_VERSION, version).apply();
        }
    }
}
