/*
 * Tells whether cloud messaging is switched on. Each call reads the bool resource again through
 * the injected application context, so the answer follows the current configuration.
 */
package com.calravel.messaging;

import android.content.Context;

import com.calravel.R;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.hilt.android.qualifiers.ApplicationContext;

/**
 * Cloud messaging is not built here: it is only a settings flag (bool resource
 * cloud_messaging_enabled).
 */
@Singleton
public class CloudMessaging {

    private final Context context;

    @Inject
    public CloudMessaging(@ApplicationContext Context context) {
        this.context = context;
    }

    public boolean isFeatureEnabled() {
        return context.getResources().getBoolean(R.bool.cloud_messaging_enabled);
    }
}
