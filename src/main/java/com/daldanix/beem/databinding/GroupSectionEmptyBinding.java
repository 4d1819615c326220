/*
 * Wraps the group_section_empty layout, which binds no child views, so the binding only gives
 * typed access to its ConstraintLayout root through getRoot.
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

public final class GroupSectionEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private GroupSectionEmptyBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupSectionEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupSectionEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so that bind always receives the inflated root, never the
    // parent.
    View root = inflater.inflate(R.layout.group_section_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupSectionEmptyBinding bind(@NonNull View rootView) {
    // There are no child lookups here that could fail. The only checks are this explicit null test
    // and the cast below, which throws ClassCastException if the root is of another type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GroupSectionEmptyBinding((ConstraintLayout) rootView);
  }
}
