/*
 * Binds an already inflated view whose FrameLayout root holds a progress bar and a web view. Both
 * are looked up in the constructor.
 */
package com.calravel.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.calravel.R;

public final class LayoutWebBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  private LayoutWebBinding(@NonNull View rootView) {
    this.rootView = (FrameLayout) rootView;
    // requireViewById throws IllegalArgumentException when the id is absent, so a binding never
    // holds a null view.
    this.progressBar = ViewCompat.requireViewById(rootView, R.id.progress_bar);
    this.webView = ViewCompat.requireViewById(rootView, R.id.web_view);
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebBinding bind(@NonNull View rootView) {
    return new LayoutWebBinding(rootView);
  }
}
