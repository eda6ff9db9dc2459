/*
 * Gives typed access to the views of the player_control_expanded layout. inflate() builds the
 * layout and hands its root to bind(), which looks up nine views by id and keeps them, with the
 * root, in final fields. Callers either inflate through the binding or bind a view tree they
 * already hold. Either way every view is found once, up front, and one missing view fails the
 * whole bind.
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
import androidx.mediarouter.app.MediaRouteButton;

import com.calravel.R;

public final class PlayerControlExpandedBinding {
  /**
   * The view passed to bind(), cast to LinearLayout, and returned by getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout controls;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final ImageButton next;

  @NonNull
  public final ImageButton playPause;

  @NonNull
  public final ImageButton prev;

  @NonNull
  public final FrameLayout seek;

  @NonNull
  public final ImageButton stop;

  @NonNull
  public final Button switchToLive;

  private PlayerControlExpandedBinding(LinearLayout rootView,
      LinearLayout controls,
      ProgressBar loading,
      MediaRouteButton mediaRouteButton,
      ImageButton next,
      ImageButton playPause,
      ImageButton prev,
      FrameLayout seek,
      ImageButton stop,
      Button switchToLive) {
    this.rootView = rootView;
    this.controls = controls;
    this.loading = loading;
    this.mediaRouteButton = mediaRouteButton;
    this.next = next;
    this.playPause = playPause;
    this.prev = prev;
    this.seek = seek;
    this.stop = stop;
    this.switchToLive = switchToLive;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerControlExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent,
    // which is what bind() needs. The parent is still passed so that the root gets layout params
    // suited to it.
    View root = inflater.inflate(R.layout.player_control_expanded, parent, false);
    // Attaching is done by hand afterwards, so parent must be non-null here or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerControlExpandedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a break out of this labelled block skips the return and
    // leaves id naming the first view that was not found. The throw below turns that id into its
    // resource name.
    missingId: {
      id = R.id.controls;
      LinearLayout controls = rootView.findViewById(id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.media_route_button;
      MediaRouteButton mediaRouteButton = rootView.findViewById(id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.next;
      ImageButton next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.play_pause;
      ImageButton playPause = rootView.findViewById(id);
      if (playPause == null) {
        break missingId;
      }

      id = R.id.prev;
      ImageButton prev = rootView.findViewById(id);
      if (prev == null) {
        break missingId;
      }

      id = R.id.seek;
      FrameLayout seek = rootView.findViewById(id);
      if (seek == null) {
        break missingId;
      }

      id = R.id.stop;
      ImageButton stop = rootView.findViewById(id);
      if (stop == null) {
        break missingId;
      }

      id = R.id.switch_to_live;
      Button switchToLive = rootView.findViewById(id);
      if (switchToLive == null) {
        break missingId;
      }

      // Reached only when all nine views exist. The root must itself be a LinearLayout, or this
      // cast throws ClassCastException.
      return new PlayerControlExpandedBinding((LinearLayout) rootView, controls, loading, mediaRouteButton, next, playPause, prev, seek, stop, switchToLive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
