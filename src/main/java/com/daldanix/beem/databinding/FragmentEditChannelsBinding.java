/*
 * Binds the channel editing fragment layout: a RelativeLayout root that holds one RecyclerView of
 * channels. inflate creates the tree and passes the root to bind, which looks the list up by ID
 * and throws a NullPointerException naming it when it is absent.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

public final class FragmentEditChannelsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child bound; the layout's other views, if any, are reached through getRoot.
   */
  @NonNull
  public final RecyclerView channelsRecyclerview;

  private FragmentEditChannelsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView channelsRecyclerview) {
    this.rootView = rootView;
    this.channelsRecyclerview = channelsRecyclerview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here; the root is added by hand afterwards when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_channels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditChannelsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Since this is the only lookup, every failure here reports channels_recyclerview.
      id = R.id.channels_recyclerview;
      RecyclerView channelsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (channelsRecyclerview == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, or it throws ClassCastException after the list
      // was found.
      return new FragmentEditChannelsBinding((RelativeLayout) rootView, channelsRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
