/*
 * Gives WebActivity its dependency component and injects it once. A context-available listener set
 * up in the constructor triggers inject. inject casts the lazily made activity component to
 * WebActivity_GeneratedInjector and passes this instance. The view model factory is wrapped to
 * serve Hilt-bound view models.
 */
package com.calravel.pma.feature.main.view;

import androidx.lifecycle.ViewModelProvider;

import com.calravel.app.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * In the shape of Hilt's generated activity base (2.42): injected once the context is available,
 * before the subclass's onCreate code runs.
 */
public abstract class Hilt_WebActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  private ActivityComponentManager componentManager;

  /**
   * Set before the injector call, so repeated context callbacks never inject again.
   */
  private boolean injected = false;

  public Hilt_WebActivity() {
    addOnContextAvailableListener(context -> inject());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Lazily created and then reused, so generatedComponent always yields the same component for
    // this activity.
    if (componentManager == null) {
      componentManager = new ActivityComponentManager(this);
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((WebActivity_GeneratedInjector) generatedComponent()).injectWebActivity(UnsafeCasts.<WebActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt view models resolve through the component, and unknown ViewModel classes use the
    // default factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
