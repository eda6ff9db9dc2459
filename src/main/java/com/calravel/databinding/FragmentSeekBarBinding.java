/*
 * View binding for the fragment_seek_bar layout, whose LinearLayout root holds a seek bar and a
 * text view on each side. inflate builds the layout and hands it to bind, which looks up the three
 * children in order. It builds the binding only when all three exist.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calravel.R;

public final class FragmentSeekBarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final SeekBar seekBar;

  private FragmentSeekBarBinding(LinearLayout rootView,
      TextView leftText,
      TextView rightText,
      SeekBar seekBar) {
    this.rootView = rootView;
    this.leftText = leftText;
    this.rightText = rightText;
    this.seekBar = seekBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that parent still supplies the layout params; attaching is
    // done by hand, and attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_seek_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeekBarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id on the first missing view for the
    // error message.
    missingId: {
      id = R.id.left_text;
      TextView leftText = rootView.findViewById(id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws.
      return new FragmentSeekBarBinding((LinearLayout) rootView, leftText, rightText, seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
