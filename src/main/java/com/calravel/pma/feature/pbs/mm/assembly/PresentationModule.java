package com.calravel.pma.feature.pbs.mm.assembly;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * PBS media manager presentation bindings; none are needed.
 */
@Module
@InstallIn(ActivityComponent.class)
public abstract class PresentationModule {
}
