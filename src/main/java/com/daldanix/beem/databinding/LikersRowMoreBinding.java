/*
 * Binds the likers_row_more layout, whose top-level ConstraintLayout is its only bound view. Both
 * inflate overloads pass the inflated root to bind, and bind also accepts a view that is already
 * inflated.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daldanix.beem.R;

public final class LikersRowMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout likersRowMore;

  private LikersRowMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout likersRowMore) {
    this.rootView = rootView;
    this.likersRowMore = likersRowMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikersRowMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikersRowMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only supplies layout params. Attaching happens
    // below, so passing attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.likers_row_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikersRowMoreBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as likersRowMore, so both fields hold the same view. A root of any other
    // type throws ClassCastException here.
    ConstraintLayout likersRowMore = (ConstraintLayout) rootView;

    return new LikersRowMoreBinding((ConstraintLayout) rootView, likersRowMore);
  }
}
