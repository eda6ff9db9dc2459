package com.calravel.configuration;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.hilt.android.qualifiers.ApplicationContext;

/**
 * Holds the app's default preferences (the file PreferenceManager would use).
 */
@Singleton
public class SettingsProvider {

    private final SharedPreferences preferences;

    @Inject
    public SettingsProvider(@ApplicationContext Context context) {
        this.preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
