package com.calravel.pma.feature.main.view;

import android.content.Context;
import android.view.View;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.ContentView;
import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.calravel.R;
import com.calravel.app.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hand-written in the shape of Hilt's generated base class for an activity (Hilt 2.42 shape).
 * WebActivity extends this class; it is injected inside ComponentActivity.onCreate, before any
 * subclass code of onCreate runs.
 *
 * <p>The layout's toolbar becomes the support action bar (WebFragment sets its title and items
 * there) unless the theme already supplies one; then the toolbar is hidden.
 */
public abstract class Hilt_WebActivity extends BaseActivity
    implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_WebActivity() {
    super();
    _initHiltInternal();
  }

  @ContentView
  public Hilt_WebActivity(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((WebActivity_GeneratedInjector) this.generatedComponent())
          .injectWebActivity(UnsafeCasts.<WebActivity>unsafeCast(this));
    }
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    Toolbar toolbar = view.findViewById(R.id.toolbar);
    if (toolbar == null) return;
    if (getSupportActionBar() == null) {
      setSupportActionBar(toolbar);
    } else {
      toolbar.setVisibility(View.GONE);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
