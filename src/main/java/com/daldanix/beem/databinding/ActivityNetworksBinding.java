/*
 * Binds the networks layout to typed references for a back button, a RelativeLayout container and
 * a ListView, and exposes its FrameLayout root a second time as networkScroll. inflate builds the
 * tree from R.layout.activity_networks and passes it to bind. bind looks up three ids, takes
 * networkScroll straight from the root, and throws, naming the first missing id, if a lookup
 * fails.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

public final class ActivityNetworksBinding implements ViewBinding {
  /**
   * After bind, rootView and networkScroll refer to the same object, so getRoot() and
   * networkScroll are interchangeable.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout networkFrameLayout;

  @NonNull
  public final FrameLayout networkScroll;

  @NonNull
  public final ListView networksList;

  private ActivityNetworksBinding(@NonNull FrameLayout rootView, @NonNull ImageView backButton,
      @NonNull RelativeLayout networkFrameLayout, @NonNull FrameLayout networkScroll,
      @NonNull ListView networksList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.networkFrameLayout = networkFrameLayout;
    this.networkScroll = networkScroll;
    this.networksList = networksList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetworksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the FrameLayout root itself rather than parent, which the
    // casts in bind depend on.
    View root = inflater.inflate(R.layout.activity_networks, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworksBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, whose id goes into the exception.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.networkFrameLayout;
      RelativeLayout networkFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (networkFrameLayout == null) {
        break missingId;
      }

      // The root view itself is the networkScroll view.
      FrameLayout networkScroll = (FrameLayout) rootView;

      // networkScroll needs no lookup and never sets id, so a failure from here on reports
      // networksList, and the message can never name networkScroll.
      id = R.id.networksList;
      ListView networksList = ViewBindings.findChildViewById(rootView, id);
      if (networksList == null) {
        break missingId;
      }

      // rootView is cast again here, yielding the object already stored as networkScroll; a root
      // that is not a FrameLayout fails earlier, at the networkScroll cast, before networksList is
      // looked up.
      return new ActivityNetworksBinding((FrameLayout) rootView, backButton, networkFrameLayout,
          networkScroll, networksList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
