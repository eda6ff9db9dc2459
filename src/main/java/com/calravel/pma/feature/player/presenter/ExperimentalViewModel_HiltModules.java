/*
 * A non-instantiable holder of two Dagger modules that declare no bindings and cannot themselves
 * be instantiated.
 */
package com.calravel.pma.feature.player.presenter;

public final class ExperimentalViewModel_HiltModules {
  private ExperimentalViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }
  }
}
