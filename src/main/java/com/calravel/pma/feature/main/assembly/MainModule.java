/*
 * A Hilt module in the singleton component that supplies ModelImpl wherever Model is injected.
 */
package com.calravel.pma.feature.main.assembly;

import com.calravel.model.Model;
import com.calravel.model.ModelImpl;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

@Module
@InstallIn(SingletonComponent.class)
public abstract class MainModule {

    @Binds
    abstract Model bindModel(ModelImpl model);
}
