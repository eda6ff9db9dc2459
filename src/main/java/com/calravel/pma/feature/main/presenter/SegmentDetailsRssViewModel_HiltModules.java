package com.calravel.pma.feature.main.presenter;

/**
 * The RSS page has no view model of its own: both modules bind nothing.
 */
public final class SegmentDetailsRssViewModel_HiltModules {
  private SegmentDetailsRssViewModel_HiltModules() {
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
