/*
 * Dagger factory for VoiceRecordingViewModel. Each get() reads a Context from the provider and
 * builds a new view model with it. create() makes a new factory on every call instead of sharing
 * one.
 */
package com.calravel.pma.feature.voicerecording.presenter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoiceRecordingViewModel_Factory implements Factory<VoiceRecordingViewModel> {
  private final Provider<Context> appProvider;

  public VoiceRecordingViewModel_Factory(Provider<Context> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public VoiceRecordingViewModel get() {
    return newInstance(appProvider.get());
  }

  public static VoiceRecordingViewModel_Factory create(Provider<Context> appProvider) {
    return new VoiceRecordingViewModel_Factory(appProvider);
  }

  public static VoiceRecordingViewModel newInstance(Context app) {
    return new VoiceRecordingViewModel(app);
  }
}
