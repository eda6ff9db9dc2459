/*
 * Makes SegmentDetailsViewModel available to Hilt's view model factory. BindsModule maps the
 * injected instance to its fully qualified class name, and KeyModule adds the same name to the key
 * set.
 */
package com.calravel.pma.feature.main.presenter;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SegmentDetailsViewModel_HiltModules {
  private SegmentDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.calravel.pma.feature.main.presenter.SegmentDetailsViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(SegmentDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This has to match the StringKey above exactly for the two halves of the registration to
      // line up.
      return "com.calravel.pma.feature.main.presenter.SegmentDetailsViewModel";
    }
  }
}
