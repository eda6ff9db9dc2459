package com.calravel.pra.app.cache;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.hilt.android.qualifiers.ApplicationContext;

/**
 * The app's cache store; it only holds the application context.
 */
@Singleton
public class CacheDatabase {

    private final Context context;

    @Inject
    public CacheDatabase(@ApplicationContext Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
