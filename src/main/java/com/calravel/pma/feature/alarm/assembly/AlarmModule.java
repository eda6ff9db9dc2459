package com.calravel.pma.feature.alarm.assembly;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Alarm bindings; the alarm service binds itself.
 */
@Module
@InstallIn(SingletonComponent.class)
public abstract class AlarmModule {
}
