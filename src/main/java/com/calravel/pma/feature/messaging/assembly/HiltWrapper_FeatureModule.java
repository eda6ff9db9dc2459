package com.calravel.pma.feature.messaging.assembly;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Messaging feature bindings; cloud messaging is only a settings flag, so there are none.
 */
@Module
@InstallIn(SingletonComponent.class)
public abstract class HiltWrapper_FeatureModule {
}
