/*
 * Dagger factory for the view model's key string. Each get() returns KeyModule.provide() after a
 * not-null check that throws if it returns null. create() hands out one shared factory, created
 * lazily.
 */
package com.calravel.pma.feature.voicerecording.presenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VoiceRecordingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VoiceRecordingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(VoiceRecordingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final VoiceRecordingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VoiceRecordingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
