package com.calravel.pma.feature.pbs.passport.assembly;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * PBS Passport bindings; none are needed.
 */
@Module
@InstallIn(SingletonComponent.class)
public abstract class PbsManagerModule {
}
