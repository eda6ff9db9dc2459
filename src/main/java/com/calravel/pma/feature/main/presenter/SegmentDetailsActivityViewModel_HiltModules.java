package com.calravel.pma.feature.main.presenter;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SegmentDetailsActivityViewModel_HiltModules {
  private SegmentDetailsActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key must equal the string KeyModule adds to the set; both are the view model's
     * fully qualified class name.
     */
    @Binds
    @IntoMap
    @StringKey("com.calravel.pma.feature.main.presenter.SegmentDetailsActivityViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(SegmentDetailsActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.calravel.pma.feature.main.presenter.SegmentDetailsActivityViewModel";
    }
  }
}
