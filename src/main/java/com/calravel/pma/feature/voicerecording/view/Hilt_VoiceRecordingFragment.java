/*
 * Builds the fragment's dependency component on demand and injects the concrete fragment once, on
 * its first attach. The context and inflater it hands out are wrapped with the fragment, so
 * lookups through them reach its component. View models get a factory backed by the same
 * component.
 */
package com.calravel.pma.feature.voicerecording.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.calravel.app.BaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** In the shape of Hilt's generated fragment base; the host activity must be a Hilt activity. */
public abstract class Hilt_VoiceRecordingFragment extends BaseFragment
    implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private FragmentComponentManager componentManager;

  /**
   * Set on the first attach and never cleared, so a later re-attach does not inject again.
   */
  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    // super.onAttach runs first so the host activity is set before the component, which depends on
    // it, is built.
    super.onAttach(context);
    if (!injected) {
      injected = true;
      ((VoiceRecordingFragment_GeneratedInjector) generatedComponent())
          .injectVoiceRecordingFragment(UnsafeCasts.<VoiceRecordingFragment>unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // When detached, this returns null as a plain fragment does, and no wrapper is built.
    if (super.getContext() == null) {
      return null;
    }
    // Built on the first call that has a context and reused afterwards.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A fresh wrapper on each call, around the inflater from super.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = new FragmentComponentManager(this);
    }
    return componentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory, so injectable view models come from the component and all others
    // from the default.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
