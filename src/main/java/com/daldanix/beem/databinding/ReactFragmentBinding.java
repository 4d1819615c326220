/*
 * Binds the react_fragment layout: a ConstraintLayout root, exposed both through getRoot and as
 * reactRoot, plus a FrameLayout child with id reactLayout. inflate builds the tree and passes the
 * root to bind. bind requires the FrameLayout and throws a NullPointerException naming reactLayout
 * if it is absent.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

public final class ReactFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout reactLayout;

  @NonNull
  public final ConstraintLayout reactRoot;

  private ReactFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout reactLayout, @NonNull ConstraintLayout reactRoot) {
    this.rootView = rootView;
    this.reactLayout = reactLayout;
    this.reactRoot = reactRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReactFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReactFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that the inflater returns the root for bind. A true attachToParent
    // then adds it through parent.addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.react_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReactFragmentBinding bind(@NonNull View rootView) {
    // Records the id being looked up so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.reactLayout;
      FrameLayout reactLayout = ViewBindings.findChildViewById(rootView, id);
      if (reactLayout == null) {
        break missingId;
      }

      // reactRoot is the root itself, so it needs no lookup and is never reported missing. This
      // cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout reactRoot = (ConstraintLayout) rootView;

      return new ReactFragmentBinding((ConstraintLayout) rootView, reactLayout, reactRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
