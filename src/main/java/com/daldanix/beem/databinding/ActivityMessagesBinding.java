/*
 * Binds the messages layout, a ConstraintLayout root, to typed references for a read-all image, a
 * badge text, a RecyclerView list and a top bar. inflate builds the tree from
 * R.layout.activity_messages and passes the root to bind. bind checks four ids in field order and
 * calls the private constructor only when every view was found; otherwise it throws, naming the
 * first missing id.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

public final class ActivityMessagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonReadAll;

  @NonNull
  public final TextView messageBadge;

  @NonNull
  public final RecyclerView messagesList;

  /**
   * Typed as ConstraintLayout here, though the edit-profile binding holds its top_bar as a
   * RelativeLayout; each binding follows its own layout.
   */
  @NonNull
  public final ConstraintLayout topBar;

  private ActivityMessagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonReadAll, @NonNull TextView messageBadge,
      @NonNull RecyclerView messagesList, @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.buttonReadAll = buttonReadAll;
    this.messageBadge = messageBadge;
    this.messagesList = messagesList;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning parent, so bind receives the layout's own root;
    // attachment, if asked for, follows as a separate addView.
    View root = inflater.inflate(R.layout.activity_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if message_badge is missing, button_read_all has already been found, id is
   * R.id.message_badge at the break, and messages_list and top_bar are never looked up.
   */
  @NonNull
  public static ActivityMessagesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, whose id goes into the exception.
    int id;
    missingId: {
      id = R.id.button_read_all;
      ImageView buttonReadAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonReadAll == null) {
        break missingId;
      }

      id = R.id.message_badge;
      TextView messageBadge = ViewBindings.findChildViewById(rootView, id);
      if (messageBadge == null) {
        break missingId;
      }

      id = R.id.messages_list;
      RecyclerView messagesList = ViewBindings.findChildViewById(rootView, id);
      if (messagesList == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // The generic lookup is assigned as ConstraintLayout, so a top_bar of another view class
      // fails with a cast error rather than the missing-view exception.
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout as well.
      return new ActivityMessagesBinding((ConstraintLayout) rootView, buttonReadAll, messageBadge,
          messagesList, topBar);
    }
    // Turns the numeric id kept from the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
