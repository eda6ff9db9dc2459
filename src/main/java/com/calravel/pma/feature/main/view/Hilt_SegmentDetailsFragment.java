/*
 * Gives SegmentDetailsFragment its injection and view model factory. onAttach calls super first,
 * then casts the lazily created fragment component to SegmentDetailsFragment_GeneratedInjector and
 * injects this instance once. The layout id is handed straight to Fragment so that the fragment
 * inflates it itself.
 */
package com.calravel.pma.feature.main.view;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * In the shape of Hilt's generated fragment base: injected in onAttach; the host must be a Hilt
 * activity.
 */
public abstract class Hilt_SegmentDetailsFragment extends Fragment implements GeneratedComponentManagerHolder {
  private FragmentComponentManager componentManager;

  /**
   * Keeps a fragment that is detached and attached again from being injected a second time.
   */
  private boolean injected = false;

  public Hilt_SegmentDetailsFragment(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Context context) {
    // The fragment must be attached to its host before the component is built from it, so super
    // runs first.
    super.onAttach(context);
    if (!injected) {
      injected = true;
      ((SegmentDetailsFragment_GeneratedInjector) generatedComponent()).injectSegmentDetailsFragment(UnsafeCasts.<SegmentDetailsFragment>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // Created on first use and kept for as long as this fragment instance lives.
      componentManager = new FragmentComponentManager(this);
    }
    return componentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The fragment variant of the wrapper: Hilt-bound view models come from the component, and the
    // rest go to the default factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
