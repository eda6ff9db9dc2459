/*
 * Binds the voicerecording_screen layout. inflate() creates it, bind() casts the root, and the
 * constructor resolves every view through find(), which throws with the id's resource name when a
 * view is missing. The replay and send entries are nested button layouts: each is found by id and
 * handed to VoicerecordingButtonBinding.bind(), which gives access to its icon and text.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calravel.R;
import com.calravel.pma.feature.voicerecording.view.RecordingIndicatorView;

public final class VoicerecordingScreenBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView recIv;

  @NonNull
  public final VoicerecordingButtonBinding replay;

  @NonNull
  public final VoicerecordingButtonBinding send;

  @NonNull
  public final TextView text;

  @NonNull
  public final RecordingIndicatorView top;

  private VoicerecordingScreenBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.recIv = find(rootView, R.id.recIv);
    // The replay view must itself hold icon and text children, or the nested bind throws.
    this.replay = VoicerecordingButtonBinding.bind(find(rootView, R.id.replay));
    this.send = VoicerecordingButtonBinding.bind(find(rootView, R.id.send));
    this.text = find(rootView, R.id.text);
    this.top = find(rootView, R.id.top);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoicerecordingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.voicerecording_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoicerecordingScreenBinding bind(@NonNull View rootView) {
    return new VoicerecordingScreenBinding((LinearLayout) rootView);
  }

  /**
   * T is inferred at each call site, so a view of another type fails with ClassCastException where
   * the result is assigned to a typed field.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
