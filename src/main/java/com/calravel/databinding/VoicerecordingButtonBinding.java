/*
 * Wraps an already inflated button view, an icon beside a text, so that the screen binding can
 * reach both as typed fields. It has no inflate of its own and is built only through bind().
 */
package com.calravel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calravel.R;

public final class VoicerecordingButtonBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  private VoicerecordingButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoicerecordingButtonBinding bind(@NonNull View rootView) {
    ImageView icon = rootView.findViewById(R.id.icon);
    TextView text = rootView.findViewById(R.id.text);
    // Both ids are looked up before the check, so when both views are missing the message names
    // icon.
    if (icon == null || text == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(icon == null ? R.id.icon : R.id.text));
    }
    return new VoicerecordingButtonBinding((LinearLayout) rootView, icon, text);
  }
}
