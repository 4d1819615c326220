/*
 * Holds typed references to the image_area_view layout: a ConstraintLayout root holding a plain
 * View and an ImageView. The inflate overloads funnel into bind, which finds area_view and then
 * image_view below the root. If either is missing, bind throws a NullPointerException naming the
 * first missing one.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

public final class ImageAreaViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is typed only as View, so any view class under area_view matches, and callers that
   * need a more specific type must cast it.
   */
  @NonNull
  public final View areaView;

  @NonNull
  public final ImageView imageView;

  private ImageAreaViewBinding(@NonNull ConstraintLayout rootView, @NonNull View areaView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.areaView = areaView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageAreaViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageAreaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.image_area_view, parent, false);
    // When attachToParent is true, a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageAreaViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // If both children were missing, the message would name area_view, because it is checked
    // first.
    missingId: {
      id = R.id.area_view;
      View areaView = ViewBindings.findChildViewById(rootView, id);
      if (areaView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root itself is obtained by a cast, which throws ClassCastException when the root is
      // not a ConstraintLayout.
      return new ImageAreaViewBinding((ConstraintLayout) rootView, areaView, imageView);
    }
    // id holds whichever of area_view or image_view was being looked up when the break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
