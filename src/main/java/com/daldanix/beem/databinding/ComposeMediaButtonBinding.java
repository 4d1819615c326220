/*
 * Wraps the compose_media_button layout, whose root is a RelativeLayout holding a TextView called
 * icon. inflate creates the tree, and bind finds icon under that root or throws a
 * NullPointerException naming its id.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

public final class ComposeMediaButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView icon;

  private ComposeMediaButtonBinding(@NonNull RelativeLayout rootView, @NonNull TextView icon) {
    this.rootView = rootView;
    this.icon = icon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeMediaButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeMediaButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.compose_media_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeMediaButtonBinding bind(@NonNull View rootView) {
    // findChildViewById searches only below rootView, so the root itself is never matched even if
    // it carries the icon id.
    TextView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
    if (icon == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.icon);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast ties bind to a RelativeLayout root, and getRoot later returns that same object.
    return new ComposeMediaButtonBinding((RelativeLayout) rootView, icon);
  }
}
