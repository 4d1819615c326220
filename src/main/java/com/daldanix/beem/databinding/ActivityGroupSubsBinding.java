/*
 * Binds the group-subs layout, whose root is a ConstraintLayout, to typed references for four
 * child views. Each inflate overload builds the tree from R.layout.activity_group_subs and passes
 * it to bind. bind checks the ids in field order and only then calls the private constructor; if
 * any id is absent, it throws, naming the first one missing.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

public final class ActivityGroupSubsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout lists;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final TextView title;

  /**
   * Stores references only; bind is the sole caller and has already checked each of them for null.
   */
  private ActivityGroupSubsBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout lists,
      @NonNull ScrollView scroll, @NonNull ProgressBar spinner, @NonNull TextView title) {
    this.rootView = rootView;
    this.lists = lists;
    this.scroll = scroll;
    this.spinner = spinner;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupSubsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupSubsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; with false it returns the inflated root
    // itself, which bind must cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_group_subs, parent, false);
    // When this is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if spinner is missing, lists and scroll are found, id is left as R.id.spinner, title
   * is never looked up, and the exception names the spinner id.
   */
  @NonNull
  public static ActivityGroupSubsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, whose id goes into the exception.
    int id;
    missingId: {
      id = R.id.lists;
      LinearLayout lists = ViewBindings.findChildViewById(rootView, id);
      if (lists == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.spinner;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires this layout's root to be a ConstraintLayout; bind given any other view
      // type fails here with a cast error.
      return new ActivityGroupSubsBinding((ConstraintLayout) rootView, lists, scroll, spinner,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
