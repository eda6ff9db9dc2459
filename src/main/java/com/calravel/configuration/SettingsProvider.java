/*
 * Holds nothing yet; its injectable constructor lets Hilt create one shared instance.
 */
package com.calravel.configuration;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's settings; nothing but App holds it yet.
 */
@Singleton
public class SettingsProvider {

    @Inject
    public SettingsProvider() {
    }
}
