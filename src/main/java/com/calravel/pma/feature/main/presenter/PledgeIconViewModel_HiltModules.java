/*
 * Groups a pair of empty Dagger modules behind private constructors, so no instances are ever
 * created.
 */
package com.calravel.pma.feature.main.presenter;

/**
 * No view model of this name is built; both modules contribute nothing.
 */
public final class PledgeIconViewModel_HiltModules {
  private PledgeIconViewModel_HiltModules() {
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
