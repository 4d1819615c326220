/*
 * Binds the logo layout, whose whole content is one ImageView exposed both as the root and as
 * topBarLogo. inflate passes the inflated view to bind, which checks it for null and casts it.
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

public final class LogoBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView topBarLogo;

  private LogoBinding(@NonNull ImageView rootView, @NonNull ImageView topBarLogo) {
    this.rootView = rootView;
    this.topBarLogo = topBarLogo;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params. Attaching is left to the check below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because the root is the view itself. A root that is not an ImageView
    // throws ClassCastException.
    ImageView topBarLogo = (ImageView) rootView;

    return new LogoBinding((ImageView) rootView, topBarLogo);
  }
}
