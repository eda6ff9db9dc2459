package com.calravel.pma.feature.share.assembly;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Share bindings; none are needed.
 */
@Module
@InstallIn(SingletonComponent.class)
public abstract class ShareModule {
}
