/*
 * Gives typed access to the views of the player_control_prompt layout. inflate() builds it and
 * passes the root to bind(), which finds the cancel and play buttons and the title and message
 * texts by id. A missing view makes bind() throw with the id's resource name.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calravel.R;

public final class PlayerControlPromptBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton cancel;

  @NonNull
  public final TextView promptMessage;

  @NonNull
  public final LinearLayout promptPanel;

  @NonNull
  public final ImageButton promptPlayButton;

  @NonNull
  public final TextView promptTitle;

  private PlayerControlPromptBinding(LinearLayout rootView,
      ImageButton cancel,
      TextView promptMessage,
      LinearLayout promptPanel,
      ImageButton promptPlayButton,
      TextView promptTitle) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.promptMessage = promptMessage;
    this.promptPanel = promptPanel;
    this.promptPlayButton = promptPlayButton;
    this.promptTitle = promptTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerControlPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the root is inflated unattached so that bind() receives the layout
    // root, then added to parent by hand when asked.
    View root = inflater.inflate(R.layout.player_control_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerControlPromptBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and leaves id set to the lookup that failed.
    missingId: {
      id = R.id.cancel;
      ImageButton cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.prompt_message;
      TextView promptMessage = rootView.findViewById(id);
      if (promptMessage == null) {
        break missingId;
      }

      // The panel is not looked up: it is the root itself, so promptPanel and getRoot() return the
      // same LinearLayout. The cast throws if the root is another type.
      LinearLayout promptPanel = (LinearLayout) rootView;

      id = R.id.prompt_play_button;
      ImageButton promptPlayButton = rootView.findViewById(id);
      if (promptPlayButton == null) {
        break missingId;
      }

      id = R.id.prompt_title;
      TextView promptTitle = rootView.findViewById(id);
      if (promptTitle == null) {
        break missingId;
      }

      return new PlayerControlPromptBinding((LinearLayout) rootView, cancel, promptMessage, promptPanel, promptPlayButton, promptTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
