package com.calravel.pma.feature.registration.entity;

import android.content.SharedPreferences;

import com.annimon.stream.Optional;
import com.calravel.rbm.Credentials;

/**
 * The user's registration with the station's service: the credentials kept in the app's
 * preferences.
 */
public class RegistrationModel {

    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";

    private final SharedPreferences prefs;

    public RegistrationModel(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public Optional<Credentials> getCreds() {
        String username = prefs.getString(KEY_USERNAME, null);
        if (username == null) return Optional.empty();
        return Optional.of(new Credentials(username, prefs.getString(KEY_PASSWORD, "")));
    }

    /**
     * Null forgets the stored credentials.
     */
    public void setCreds(Credentials credentials) {
        SharedPreferences.Editor editor = prefs.edit();
        if (credentials == null) {
            editor.remove(KEY_USERNAME).remove(KEY_PASSWORD);
        } else {
            editor.putString(KEY_USERNAME, credentials.username).putString(KEY_PASSWORD, credentials.password);
        }
        editor.apply();
    }
}
