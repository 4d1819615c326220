/*
 * Wraps the bubble_coach_mark layout: a LinearLayout root with top and bottom arrow ImageViews and
 * an inner LinearLayout for content. bind resolves the three children and fails on the first one
 * not found.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

public final class BubbleCoachMarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bottomArrow;

  @NonNull
  public final LinearLayout coachMarkContent;

  @NonNull
  public final ImageView topArrow;

  private BubbleCoachMarkBinding(@NonNull LinearLayout rootView, @NonNull ImageView bottomArrow,
      @NonNull LinearLayout coachMarkContent, @NonNull ImageView topArrow) {
    this.rootView = rootView;
    this.bottomArrow = bottomArrow;
    this.coachMarkContent = coachMarkContent;
    this.topArrow = topArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BubbleCoachMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BubbleCoachMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, then attached by hand only if attachToParent is true, so
    // parent gives layout parameters either way and must be non-null when attaching.
    View root = inflater.inflate(R.layout.bubble_coach_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BubbleCoachMarkBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run bottom_arrow, coach_mark_content, then top_arrow, and the first null one leaves
    // id set to it; if only top_arrow is missing, the message names top_arrow.
    missingId: {
      id = R.id.bottom_arrow;
      ImageView bottomArrow = ViewBindings.findChildViewById(rootView, id);
      if (bottomArrow == null) {
        break missingId;
      }

      id = R.id.coach_mark_content;
      LinearLayout coachMarkContent = ViewBindings.findChildViewById(rootView, id);
      if (coachMarkContent == null) {
        break missingId;
      }

      id = R.id.top_arrow;
      ImageView topArrow = ViewBindings.findChildViewById(rootView, id);
      if (topArrow == null) {
        break missingId;
      }

      // Reached only when all three children were found.
      return new BubbleCoachMarkBinding((LinearLayout) rootView, bottomArrow, coachMarkContent,
          topArrow);
    }
    // Reports the missing view by resource name, raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
