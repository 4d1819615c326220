/*
 * Binds the list_edit_channels_item layout, rooted in a LinearLayout, to typed references for its
 * eight child views. inflate reads the layout and hands the root to bind. bind searches the root's
 * descendants for each id in turn and builds the binding only when every one is found. If any is
 * absent, control leaves the labeled block and a NullPointerException names the first missing id
 * in lookup order.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

public final class ListEditChannelsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View itemBottomBorder;

  @NonNull
  public final SwitchCompat itemCheckedView;

  @NonNull
  public final ImageView itemCollapseArrow;

  @NonNull
  public final ImageView itemIconView;

  @NonNull
  public final TextView itemSectionHeader;

  @NonNull
  public final View itemSubChannelSpacer;

  @NonNull
  public final TextView itemTitleView;

  @NonNull
  public final RelativeLayout itemViewsContainer;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ListEditChannelsItemBinding(@NonNull LinearLayout rootView,
      @NonNull View itemBottomBorder, @NonNull SwitchCompat itemCheckedView,
      @NonNull ImageView itemCollapseArrow, @NonNull ImageView itemIconView,
      @NonNull TextView itemSectionHeader, @NonNull View itemSubChannelSpacer,
      @NonNull TextView itemTitleView, @NonNull RelativeLayout itemViewsContainer) {
    this.rootView = rootView;
    this.itemBottomBorder = itemBottomBorder;
    this.itemCheckedView = itemCheckedView;
    this.itemCollapseArrow = itemCollapseArrow;
    this.itemIconView = itemIconView;
    this.itemSectionHeader = itemSectionHeader;
    this.itemSubChannelSpacer = itemSubChannelSpacer;
    this.itemTitleView = itemTitleView;
    this.itemViewsContainer = itemViewsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListEditChannelsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListEditChannelsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so layout params come from it while adding
    // stays under attachToParent. If attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.list_edit_channels_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListEditChannelsItemBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block and skips the return. Control then falls to the
    // throw, with id still set to the view that was not found.
    missingId: {
      id = R.id.item_bottom_border;
      // findChildViewById looks through rootView's descendants and returns null when no view has
      // the id. The typed locals rely on generic inference, so a view of another class under the
      // id throws ClassCastException.
      View itemBottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (itemBottomBorder == null) {
        break missingId;
      }

      id = R.id.item_checked_view;
      SwitchCompat itemCheckedView = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckedView == null) {
        break missingId;
      }

      id = R.id.item_collapse_arrow;
      ImageView itemCollapseArrow = ViewBindings.findChildViewById(rootView, id);
      if (itemCollapseArrow == null) {
        break missingId;
      }

      id = R.id.item_icon_view;
      ImageView itemIconView = ViewBindings.findChildViewById(rootView, id);
      if (itemIconView == null) {
        break missingId;
      }

      id = R.id.item_section_header;
      TextView itemSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemSectionHeader == null) {
        break missingId;
      }

      id = R.id.item_sub_channel_spacer;
      View itemSubChannelSpacer = ViewBindings.findChildViewById(rootView, id);
      if (itemSubChannelSpacer == null) {
        break missingId;
      }

      id = R.id.item_title_view;
      TextView itemTitleView = ViewBindings.findChildViewById(rootView, id);
      if (itemTitleView == null) {
        break missingId;
      }

      id = R.id.item_views_container;
      RelativeLayout itemViewsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemViewsContainer == null) {
        break missingId;
      }

      // All eight views were found at this point. The root cast throws ClassCastException if the
      // layout's top-level view is not a LinearLayout.
      return new ListEditChannelsItemBinding((LinearLayout) rootView, itemBottomBorder,
          itemCheckedView, itemCollapseArrow, itemIconView, itemSectionHeader,
          itemSubChannelSpacer, itemTitleView, itemViewsContainer);
    }
    // getResourceName gives the full name, for example package:id/item_title_view when that lookup
    // failed, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
