package com.calravel.pma.feature.player.presenter;

/** No job uses the experimental view model: its modules bind nothing. */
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
