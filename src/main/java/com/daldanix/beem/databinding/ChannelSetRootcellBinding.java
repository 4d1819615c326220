/*
 * Binds the channel_set_rootcell layout: a ConstraintLayout root holding an extras icon, two
 * Guideline views, an icon area and a title. Inflation leads to bind, which requires all five by
 * id. If any is absent, it throws and names the first one missing, in the order extras_icon,
 * guideline1, guideline2, icon_area, title.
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

public final class ChannelSetRootcellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView extrasIcon;

  /**
   * Guideline is a ConstraintLayout helper that other children are positioned against; binding it
   * as a field lets code reach it like any other child.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final RelativeLayout iconArea;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind after all five views were found non-null.
   */
  private ChannelSetRootcellBinding(@NonNull ConstraintLayout rootView,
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
  public static ChannelSetRootcellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the root is added with parent.addView
   * after inflation and not by the inflater.
   */
  @NonNull
  public static ChannelSetRootcellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.channel_set_rootcell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelSetRootcellBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The guidelines are checked separately. A layout missing only guideline2 gets through the
    // first two lookups and then breaks with id set to R.id.guideline2.
    missingId: {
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

      // Throws ClassCastException if the cell's root is not a ConstraintLayout.
      return new ChannelSetRootcellBinding((ConstraintLayout) rootView, extrasIcon, guideline1,
          guideline2, iconArea, title);
    }
    // Converts the integer id into its package:type/entry resource name, so the message tells
    // which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
