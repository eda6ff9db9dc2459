/*
 * Holds two empty Dagger modules, so they add no view model binding and no key.
 */
package com.calravel.pma.feature.main.presenter;

public final class SegmentDetailsRssViewModel_HiltModules {
  @dagger.Module
  public abstract static class BindsModule {
  }

  @dagger.Module
  public static final class KeyModule {
  }
}
