/*
 * Holds typed references to the home_page_fragment layout. Its ConstraintLayout root contains two
 * RecyclerViews (articeList and channelList), a channels header bar, an extra channels button with
 * an icon and an icon area, two Guidelines, a refresh message label and a SwipeRefreshLayout.
 * Every construction path goes through bind, which searches below the root for ten ids in a fixed
 * order and keeps each match in a final public field. The first id that is not found stops the
 * search and raises a NullPointerException naming that id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

public final class HomePageFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is looked up by R.id.articeList, so the id in the layout must have exactly this
   * spelling.
   */
  @NonNull
  public final RecyclerView articeList;

  @NonNull
  public final RecyclerView channelList;

  /**
   * The fields use camel case while some of the ids behind them use underscores; for example,
   * channelsListHeaderBar comes from R.id.channels_list_header_bar.
   */
  @NonNull
  public final RelativeLayout channelsListHeaderBar;

  @NonNull
  public final ConstraintLayout extraChannelsButton;

  @NonNull
  public final ImageView extrasIcon;

  @NonNull
  public final RelativeLayout extrasIconArea;

  /**
   * The Guidelines are required like any other child, so removing one from the layout makes bind
   * throw.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextView refreshMessageLabel;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private HomePageFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView articeList, @NonNull RecyclerView channelList,
      @NonNull RelativeLayout channelsListHeaderBar,
      @NonNull ConstraintLayout extraChannelsButton, @NonNull ImageView extrasIcon,
      @NonNull RelativeLayout extrasIconArea, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull TextView refreshMessageLabel,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.articeList = articeList;
    this.channelList = channelList;
    this.channelsListHeaderBar = channelsListHeaderBar;
    this.extraChannelsButton = extraChannelsButton;
    this.extrasIcon = extrasIcon;
    this.extrasIconArea = extrasIconArea;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.refreshMessageLabel = refreshMessageLabel;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so root is always the new layout rather than
    // the parent.
    View root = inflater.inflate(R.layout.home_page_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePageFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // The lookups run in the order the fields are declared, and the first gap ends the block. For
    // example, if extras_icon and refreshMessageLabel were both absent, the message would name
    // extras_icon.
    missingId: {
      id = R.id.articeList;
      RecyclerView articeList = ViewBindings.findChildViewById(rootView, id);
      if (articeList == null) {
        break missingId;
      }

      id = R.id.channelList;
      RecyclerView channelList = ViewBindings.findChildViewById(rootView, id);
      if (channelList == null) {
        break missingId;
      }

      id = R.id.channels_list_header_bar;
      RelativeLayout channelsListHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (channelsListHeaderBar == null) {
        break missingId;
      }

      id = R.id.extra_channels_button;
      ConstraintLayout extraChannelsButton = ViewBindings.findChildViewById(rootView, id);
      if (extraChannelsButton == null) {
        break missingId;
      }

      id = R.id.extras_icon;
      ImageView extrasIcon = ViewBindings.findChildViewById(rootView, id);
      if (extrasIcon == null) {
        break missingId;
      }

      id = R.id.extras_icon_area;
      RelativeLayout extrasIconArea = ViewBindings.findChildViewById(rootView, id);
      if (extrasIconArea == null) {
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

      id = R.id.refreshMessageLabel;
      TextView refreshMessageLabel = ViewBindings.findChildViewById(rootView, id);
      if (refreshMessageLabel == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root is never looked up, only cast. A layout whose root is not a ConstraintLayout
      // therefore throws ClassCastException here, after all ten lookups have succeeded.
      return new HomePageFragmentBinding((ConstraintLayout) rootView, articeList, channelList,
          channelsListHeaderBar, extraChannelsButton, extrasIcon, extrasIconArea, guideline1,
          guideline2, refreshMessageLabel, swipeRefreshLayout);
    }
    // id still holds the value assigned just before the failed lookup, and that value is what the
    // message names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
