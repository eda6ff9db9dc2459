package com.calravel.pma.common.uid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.hilt.android.qualifiers.ApplicationContext;

/**
 * A random id of this installation, made once and kept in the preferences.
 */
@Singleton
public class AppUidProvider {

    private static final String PREFERENCES = "app_uid";
    private static final String KEY_UID = "uid";

    private final SharedPreferences preferences;

    @Inject
    public AppUidProvider(@ApplicationContext Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public synchronized String getUid() {
        String uid = preferences.getString(KEY_UID, null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_UID, uid).apply();
        }
        return uid;
    }
}
