/*
 * Binds the list_edit_channels_title layout, rooted in a RelativeLayout, to its bottom border view
 * and its title text. inflate reads the layout and passes the root to bind. bind looks up both ids
 * in order and throws a NullPointerException naming the first one it cannot find.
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

public final class ListEditChannelsTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View itemBottomBorder;

  @NonNull
  public final TextView title;

  private ListEditChannelsTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull View itemBottomBorder, @NonNull TextView title) {
    this.rootView = rootView;
    this.itemBottomBorder = itemBottomBorder;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListEditChannelsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListEditChannelsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent gives layout params only. If attachToParent is true and
    // the parent is null, the call throws at addView.
    View root = inflater.inflate(R.layout.list_edit_channels_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListEditChannelsTitleBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      // If item_bottom_border is missing, title is never looked up and the message names
      // item_bottom_border.
      id = R.id.item_bottom_border;
      View itemBottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (itemBottomBorder == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root requires the layout's top-level view to be a RelativeLayout.
      return new ListEditChannelsTitleBinding((RelativeLayout) rootView, itemBottomBorder, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
