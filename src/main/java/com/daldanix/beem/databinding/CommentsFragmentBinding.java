/*
 * Binds the comments_fragment layout: a LinearLayout root holding a handle view, a ListView of
 * comments, title and subtitle texts, a ConstraintLayout tray and a covering view. Callers either
 * inflate it or bind an existing root. bind checks the six ids in order and builds the holder only
 * when all are found; otherwise it throws with the first missing id's resource name.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

public final class CommentsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any widget class may carry comments_handle in the layout, but only
   * View methods are reachable here without a cast; coveringView is typed the same way.
   */
  @NonNull
  public final View commentsHandle;

  @NonNull
  public final ListView commentsList;

  @NonNull
  public final TextView commentsSubtitle;

  @NonNull
  public final TextView commentsTitle;

  @NonNull
  public final ConstraintLayout commentsTray;

  @NonNull
  public final View coveringView;

  /**
   * Private, so instances come only from bind after all six views were found.
   */
  private CommentsFragmentBinding(@NonNull LinearLayout rootView, @NonNull View commentsHandle,
      @NonNull ListView commentsList, @NonNull TextView commentsSubtitle,
      @NonNull TextView commentsTitle, @NonNull ConstraintLayout commentsTray,
      @NonNull View coveringView) {
    this.rootView = rootView;
    this.commentsHandle = commentsHandle;
    this.commentsList = commentsList;
    this.commentsSubtitle = commentsSubtitle;
    this.commentsTitle = commentsTitle;
    this.commentsTray = commentsTray;
    this.coveringView = coveringView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. The inflater only uses parent to build
   * LayoutParams, and addView does the attaching.
   */
  @NonNull
  public static CommentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comments_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The order is handle, list, subtitle, title, tray, covering view. If comments_tray and
    // covering_view were both absent, the break happens at comments_tray, and covering_view is
    // never looked up.
    missingId: {
      id = R.id.comments_handle;
      View commentsHandle = ViewBindings.findChildViewById(rootView, id);
      if (commentsHandle == null) {
        break missingId;
      }

      id = R.id.comments_list;
      ListView commentsList = ViewBindings.findChildViewById(rootView, id);
      if (commentsList == null) {
        break missingId;
      }

      id = R.id.comments_subtitle;
      TextView commentsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (commentsSubtitle == null) {
        break missingId;
      }

      id = R.id.comments_title;
      TextView commentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentsTitle == null) {
        break missingId;
      }

      id = R.id.comments_tray;
      ConstraintLayout commentsTray = ViewBindings.findChildViewById(rootView, id);
      if (commentsTray == null) {
        break missingId;
      }

      id = R.id.covering_view;
      View coveringView = ViewBindings.findChildViewById(rootView, id);
      if (coveringView == null) {
        break missingId;
      }

      // The fragment's root must be a LinearLayout, or this cast throws ClassCastException.
      return new CommentsFragmentBinding((LinearLayout) rootView, commentsHandle, commentsList,
          commentsSubtitle, commentsTitle, commentsTray, coveringView);
    }
    // Turns the id left by the break into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
