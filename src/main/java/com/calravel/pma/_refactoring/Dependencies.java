/*
 * Gives code that Hilt does not inject a way to fetch singleton-scoped objects through an entry
 * point on the application's component.
 */
package com.calravel.pma._refactoring;

import com.calravel.App;
import com.calravel.pma.feature.main.interactor.ConfigurationRepo;
import com.calravel.pma.feature.voicerecording.interactor.GetReceiverEmailFromSegmentAuthorUseCase;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;

/**
 * Lets classes that are not injected reach singleton bindings.
 */
public final class Dependencies {

    private Dependencies() {
    }

    /**
     * Resolves the entry point from the application's singleton component on every call, so
     * nothing is cached here.
     */
    public static HiltEntryPoint get() {
        return EntryPointAccessors.fromApplication(App.ctx(), HiltEntryPoint.class);
    }

    /**
     * Each method returns the SingletonComponent's binding for its return type.
     */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface HiltEntryPoint {

        ConfigurationRepo configurationProvider();

        GetReceiverEmailFromSegmentAuthorUseCase useCaseGetReceiverEmailFromSegmentAuthor();
    }
}
