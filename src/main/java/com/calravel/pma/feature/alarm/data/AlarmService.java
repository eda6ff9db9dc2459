package com.calravel.pma.feature.alarm.data;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.hilt.android.qualifiers.ApplicationContext;

/**
 * The alarm and sleep-timer service; it only holds the application context.
 */
@Singleton
public class AlarmService {

    private final Context context;

    @Inject
    public AlarmService(@ApplicationContext Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
