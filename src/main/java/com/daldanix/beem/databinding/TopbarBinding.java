/*
 * Wraps the topbar layout, whose root is a single ImageView exposed both through getRoot and as
 * topBar. inflate builds the view and bind casts it. bind makes no child lookups and rejects only
 * a null root.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daldanix.beem.R;

public final class TopbarBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView topBar;

  private TopbarBinding(@NonNull ImageView rootView, @NonNull ImageView topBar) {
    this.rootView = rootView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static TopbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attach set to false the inflater returns the ImageView itself; attaching is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopbarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // topBar and rootView hold the same view; a root that is not an ImageView fails here with
    // ClassCastException.
    ImageView topBar = (ImageView) rootView;

    return new TopbarBinding((ImageView) rootView, topBar);
  }
}
