/*
 * Holds two empty Dagger modules; every constructor is private, so none of these classes can be
 * instantiated.
 */
package com.calravel.pma.feature.alarm.presenter;

/**
 * No view model of this name is built; both modules contribute nothing.
 */
public final class AlarmToggleViewModel_HiltModules {
  private AlarmToggleViewModel_HiltModules() {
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
