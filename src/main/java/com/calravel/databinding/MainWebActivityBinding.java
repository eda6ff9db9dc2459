/*
 * Inflates main_web_activity, whose root is itself a FragmentContainerView, so the binding needs
 * no child lookups and getRoot returns content. A root of any other type fails the cast in
 * inflate.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import com.calravel.R;

public final class MainWebActivityBinding {
  @NonNull
  public final FragmentContainerView content;

  private MainWebActivityBinding(@NonNull FragmentContainerView content) {
    this.content = content;
  }

  @NonNull
  public FragmentContainerView getRoot() {
    return content;
  }

  @NonNull
  public static MainWebActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return new MainWebActivityBinding(
        (FragmentContainerView) inflater.inflate(R.layout.main_web_activity, null, false));
  }
}
