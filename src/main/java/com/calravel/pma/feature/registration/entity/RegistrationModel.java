/*
 * Turns the stored preference entries into optional Credentials, reading the preferences and never
 * writing them.
 */
package com.calravel.pma.feature.registration.entity;

import android.content.SharedPreferences;

import com.annimon.stream.Optional;
import com.calravel.rbm.Credentials;

/**
 * The credentials of the user's registration, kept in the app's preferences.
 */
public class RegistrationModel {

    private final SharedPreferences prefs;

    public RegistrationModel(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public Optional<Credentials> getCreds() {
        String username = prefs.getString("username", null);
        // A stored username marks a registration whatever else is stored; a username without a
        // password still gives credentials, with an empty password.
        if (username == null) return Optional.empty();
        return Optional.of(new Credentials(username, prefs.getString("password", "")));
    }
}
