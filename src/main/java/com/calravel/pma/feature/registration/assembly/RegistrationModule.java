package com.calravel.pma.feature.registration.assembly;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Registration bindings; the model holds the registration.
 */
@Module
@InstallIn(SingletonComponent.class)
public abstract class RegistrationModule {
}
