/*
 * Wraps the compose_media_cell layout so callers get its duration TextView and image ImageView as
 * fields. inflate builds the tree and passes its root to bind, which looks both views up in order
 * and builds the binding only when both exist. The first absent one ends in a NullPointerException
 * naming its id.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

/**
 * A view binding for the {@code compose_media_cell} layout resource file.
 */
public final class ComposeMediaCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView image;

  private ComposeMediaCellBinding(@NonNull ConstraintLayout rootView, @NonNull TextView duration,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.duration = duration;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeMediaCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeMediaCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.compose_media_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeMediaCellBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    // A failed lookup breaks out of this block past the return, landing on the throw with id still
    // set to the view that was not found.
    missingId: {
      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      // This step is reached only when duration was found, so if image is absent, id now holds
      // R.id.image and the message names image, not duration.
      id = R.id.image;
      // The assignment casts the found view to ImageView, so a view of another class under this id
      // throws ClassCastException instead of returning null.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new ComposeMediaCellBinding((ConstraintLayout) rootView, duration, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
