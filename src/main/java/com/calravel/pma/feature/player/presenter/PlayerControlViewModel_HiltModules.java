/*
 * Registers PlayerControlViewModel with Hilt's view model factory in two halves. BindsModule puts
 * the injected instance into a ViewModel map keyed by the class's fully qualified name. KeyModule
 * adds that same name to the key set, so both strings must stay identical to each other and to the
 * class name.
 */
package com.calravel.pma.feature.player.presenter;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PlayerControlViewModel_HiltModules {
  private PlayerControlViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.calravel.pma.feature.player.presenter.PlayerControlViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(PlayerControlViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.calravel.pma.feature.player.presenter.PlayerControlViewModel";
    }
  }
}
