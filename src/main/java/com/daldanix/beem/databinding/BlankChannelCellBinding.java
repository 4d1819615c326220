/*
 * Wraps the blank_channel_cell layout, whose FrameLayout root has no child views bound, so the
 * binding only exposes getRoot.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daldanix.beem.R;

public final class BlankChannelCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private BlankChannelCellBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlankChannelCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlankChannelCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent by hand only when attachToParent is true, so the parent's layout
    // parameters apply either way.
    View root = inflater.inflate(R.layout.blank_channel_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlankChannelCellBinding bind(@NonNull View rootView) {
    // This check is explicit because, with no child lookups, nothing else would reject a null
    // view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a FrameLayout.
    return new BlankChannelCellBinding((FrameLayout) rootView);
  }
}
