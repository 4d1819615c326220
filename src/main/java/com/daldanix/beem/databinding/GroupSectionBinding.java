/*
 * Holds typed references to the group_section layout. Its ConstraintLayout root also serves as the
 * section head and contains a collapse text, a name text and a LinearLayout. The inflate overloads
 * funnel into bind, which finds the three children below the root in a fixed order. If any of them
 * is missing, bind throws a NullPointerException naming the first missing one, so a partly filled
 * binding is never returned.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

public final class GroupSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView sectionCollapse;

  /**
   * This is the same ConstraintLayout as rootView, exposed publicly under a second name.
   */
  @NonNull
  public final ConstraintLayout sectionHead;

  @NonNull
  public final LinearLayout sectionLayout;

  @NonNull
  public final TextView sectionName;

  private GroupSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView sectionCollapse, @NonNull ConstraintLayout sectionHead,
      @NonNull LinearLayout sectionLayout, @NonNull TextView sectionName) {
    this.rootView = rootView;
    this.sectionCollapse = sectionCollapse;
    this.sectionHead = sectionHead;
    this.sectionLayout = sectionLayout;
    this.sectionName = sectionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; attaching is left to the check below so that
    // bind receives the new root.
    View root = inflater.inflate(R.layout.group_section, parent, false);
    // When attachToParent is true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupSectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.sectionCollapse;
      TextView sectionCollapse = ViewBindings.findChildViewById(rootView, id);
      if (sectionCollapse == null) {
        break missingId;
      }

      // The cast sits between lookups but assigns no id. A ClassCastException from it is therefore
      // never reported as a missing view, and a failure in the next lookup still names
      // sectionLayout.
      ConstraintLayout sectionHead = (ConstraintLayout) rootView;

      id = R.id.sectionLayout;
      LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      id = R.id.sectionName;
      TextView sectionName = ViewBindings.findChildViewById(rootView, id);
      if (sectionName == null) {
        break missingId;
      }

      return new GroupSectionBinding((ConstraintLayout) rootView, sectionCollapse, sectionHead,
          sectionLayout, sectionName);
    }
    // id names the first view found missing among sectionCollapse, sectionLayout and sectionName,
    // checked in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
