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

/** Hand-written in the shape of Android's generated view binding for layout voicerecording_screen. */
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

  private VoicerecordingScreenBinding(@NonNull LinearLayout rootView, @NonNull ImageView recIv,
      @NonNull VoicerecordingButtonBinding replay, @NonNull VoicerecordingButtonBinding send,
      @NonNull TextView text, @NonNull RecordingIndicatorView top) {
    this.rootView = rootView;
    this.recIv = recIv;
    this.replay = replay;
    this.send = send;
    this.text = text;
    this.top = top;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoicerecordingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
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
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.recIv;
      ImageView recIv = rootView.findViewById(id);
      if (recIv == null) {
        break missingId;
      }

      id = R.id.replay;
      View replay = rootView.findViewById(id);
      if (replay == null) {
        break missingId;
      }
      VoicerecordingButtonBinding binding_replay = VoicerecordingButtonBinding.bind(replay);

      id = R.id.send;
      View send = rootView.findViewById(id);
      if (send == null) {
        break missingId;
      }
      VoicerecordingButtonBinding binding_send = VoicerecordingButtonBinding.bind(send);

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.top;
      RecordingIndicatorView top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      return new VoicerecordingScreenBinding((LinearLayout) rootView, recIv, binding_replay,
          binding_send, text, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
