/*
 * Binds an inflated view whose LinearLayout root holds a web view and a toolbar. The constructor
 * looks both up with requireViewById, which throws when either id is missing. The root cast also
 * fails if the root is of another type.
 */
package com.calravel.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.calravel.R;

public final class MainFragmentSegmentDetailsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView contentWebView;

  @NonNull
  public final Toolbar toolbar;

  private MainFragmentSegmentDetailsBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    this.contentWebView = ViewCompat.requireViewById(rootView, R.id.content_web_view);
    this.toolbar = ViewCompat.requireViewById(rootView, R.id.toolbar);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentSegmentDetailsBinding bind(@NonNull View rootView) {
    return new MainFragmentSegmentDetailsBinding(rootView);
  }
}
