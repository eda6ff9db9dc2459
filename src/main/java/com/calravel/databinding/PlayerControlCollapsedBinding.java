/*
 * View binding for the collapsed player controls. Its LinearLayout root holds expand and
 * play/pause buttons, a loading bar, the play/pause container and a switch-to-live button. inflate
 * creates the layout and passes it to bind, which looks the five views up in order. bind builds
 * the binding only if all five are present; otherwise it throws a NullPointerException naming the
 * missing id.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calravel.R;

public final class PlayerControlCollapsedBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton expand;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageButton playPause;

  @NonNull
  public final FrameLayout playPauseContainer;

  @NonNull
  public final Button switchToLive;

  private PlayerControlCollapsedBinding(LinearLayout rootView,
      ImageButton expand,
      ProgressBar loading,
      ImageButton playPause,
      FrameLayout playPauseContainer,
      Button switchToLive) {
    this.rootView = rootView;
    this.expand = expand;
    this.loading = loading;
    this.playPause = playPause;
    this.playPauseContainer = playPauseContainer;
    this.switchToLive = switchToLive;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerControlCollapsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the layout params, but attaching is done separately, and attachToParent
    // with a null parent throws.
    View root = inflater.inflate(R.layout.player_control_collapsed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerControlCollapsedBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id first, so a break leaves id on the view that was missing. For
    // example, if play_pause is absent, the message names play_pause even though expand and
    // loading were found.
    missingId: {
      id = R.id.expand;
      ImageButton expand = rootView.findViewById(id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.play_pause;
      ImageButton playPause = rootView.findViewById(id);
      if (playPause == null) {
        break missingId;
      }

      id = R.id.play_pause_container;
      FrameLayout playPauseContainer = rootView.findViewById(id);
      if (playPauseContainer == null) {
        break missingId;
      }

      id = R.id.switch_to_live;
      Button switchToLive = rootView.findViewById(id);
      if (switchToLive == null) {
        break missingId;
      }

      return new PlayerControlCollapsedBinding((LinearLayout) rootView, expand, loading, playPause, playPauseContainer, switchToLive);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
