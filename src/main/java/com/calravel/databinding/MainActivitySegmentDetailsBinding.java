/*
 * Inflates main_activity_segment_details and binds its LinearLayout root and four children: the ad
 * container, the content root, a progress bar and an UnderwritingView. All lookups happen in the
 * constructor, which inflate calls with the freshly inflated root.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.calravel.R;
import com.calravel.component.UnderwritingView;

public final class MainActivitySegmentDetailsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainerView;

  @NonNull
  public final FrameLayout contentRoot;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final UnderwritingView underwritingAdView;

  private MainActivitySegmentDetailsBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    // Each requireViewById throws IllegalArgumentException if its id is missing, so construction
    // either binds all four views or fails.
    this.adContainerView = ViewCompat.requireViewById(rootView, R.id.ad_container_view);
    this.contentRoot = ViewCompat.requireViewById(rootView, R.id.content_root);
    this.progressBar = ViewCompat.requireViewById(rootView, R.id.progress_bar);
    this.underwritingAdView = ViewCompat.requireViewById(rootView, R.id.underwriting_ad_view);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivitySegmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root's own layout_ attributes are dropped until a parent
    // assigns new ones, as setContentView does.
    return new MainActivitySegmentDetailsBinding(
        inflater.inflate(R.layout.main_activity_segment_details, null, false));
  }
}
