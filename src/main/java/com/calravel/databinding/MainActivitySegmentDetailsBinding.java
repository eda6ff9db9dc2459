package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calravel.R;
import com.calravel.component.UnderwritingView;

/**
 * Hand-written in the shape of a generated view binding for layout main_activity_segment_details.
 */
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

  private MainActivitySegmentDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adContainerView,
      @NonNull FrameLayout contentRoot,
      @NonNull ProgressBar progressBar,
      @NonNull UnderwritingView underwritingAdView) {
    this.rootView = rootView;
    this.adContainerView = adContainerView;
    this.contentRoot = contentRoot;
    this.progressBar = progressBar;
    this.underwritingAdView = underwritingAdView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivitySegmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivitySegmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_activity_segment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivitySegmentDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_container_view;
      FrameLayout adContainerView = rootView.findViewById(id);
      if (adContainerView == null) {
        break missingId;
      }

      id = R.id.content_root;
      FrameLayout contentRoot = rootView.findViewById(id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.underwriting_ad_view;
      UnderwritingView underwritingAdView = rootView.findViewById(id);
      if (underwritingAdView == null) {
        break missingId;
      }

      return new MainActivitySegmentDetailsBinding((LinearLayout) rootView, adContainerView, contentRoot, progressBar, underwritingAdView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
