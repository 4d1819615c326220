/*
 * Binds one cell of the extra channels list: a ConstraintLayout root holding an icon inside an
 * icon area, a title, and two guidelines. inflate builds the view tree and passes its root to
 * bind. bind looks up all five children by ID in a fixed order and builds the binding only when
 * every one exists, otherwise throwing with the first missing ID. The guidelines are bound like
 * any other view, so the layout must declare both.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

public final class ExtraChannelCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView extrasIcon;

  /**
   * Guidelines are views inside the ConstraintLayout, so they are found by ID like the other
   * children, and a missing one aborts binding just the same.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final RelativeLayout iconArea;

  @NonNull
  public final TextView title;

  private ExtraChannelCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView extrasIcon, @NonNull Guideline guideline1, @NonNull Guideline guideline2,
      @NonNull RelativeLayout iconArea, @NonNull TextView title) {
    this.rootView = rootView;
    this.extrasIcon = extrasIcon;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.iconArea = iconArea;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtraChannelCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtraChannelCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only while attachToParent is false; with true, the call below would
    // fail on the null parent.
    View root = inflater.inflate(R.layout.extra_channel_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtraChannelCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // extras_icon is looked up under the root, not under icon_area, so bind does not check which
      // container holds it, only that it exists.
      id = R.id.extras_icon;
      ImageView extrasIcon = ViewBindings.findChildViewById(rootView, id);
      if (extrasIcon == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      // icon_area is searched after both guidelines, so a cell missing guideline2 and icon_area
      // reports guideline2.
      id = R.id.icon_area;
      RelativeLayout iconArea = ViewBindings.findChildViewById(rootView, id);
      if (iconArea == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five lookups pass; any other root
      // class throws ClassCastException here.
      return new ExtraChannelCellBinding((ConstraintLayout) rootView, extrasIcon, guideline1,
          guideline2, iconArea, title);
    }
    // id still holds the last ID tried, which is the missing one, because every break happens
    // right after that ID's lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
