package com.calravel.model;

import android.content.SharedPreferences;

/**
 * Whether content for children only is asked for, kept in the app's preferences.
 */
public class ChildSecurity {

    private static final String KEY_ENABLED = "child_security_enabled";

    private final SharedPreferences prefs;

    public ChildSecurity(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public boolean isEnabled() {
        return prefs.getBoolean(KEY_ENABLED, false);
    }

    public void setEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_ENABLED, enabled).apply();
    }
}
