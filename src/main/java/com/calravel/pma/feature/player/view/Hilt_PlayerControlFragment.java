/*
 * A base fragment that injects PlayerControlFragment's fields when it attaches and routes view
 * model creation through Hilt's default factory. The component manager is created on first use and
 * reused afterwards. The injected flag limits inject to once per instance, even if the fragment
 * attaches again.
 */
package com.calravel.pma.feature.player.view;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PlayerControlFragment extends Fragment
    implements GeneratedComponentManagerHolder {
  private FragmentComponentManager componentManager;

  private boolean injected = false;

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = new FragmentComponentManager(this);
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a re-entrant call cannot inject twice.
      injected = true;
      ((PlayerControlFragment_GeneratedInjector) this.generatedComponent())
          .injectPlayerControlFragment(UnsafeCasts.<PlayerControlFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the fragment's normal factory so injected view models such as PlayerControlViewModel
    // come from Hilt.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
