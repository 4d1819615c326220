/*
 * Binds the views of layout R.layout.activity_channel_picker to typed fields. inflate builds the
 * tree and hands it to bind, which looks up one child, the channel list, by id and throws
 * NullPointerException naming it when absent. The root ConstraintLayout is exposed twice, through
 * getRoot and as the public channelPickerBlackout field.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

public final class ActivityChannelPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView channelList;

  @NonNull
  public final ConstraintLayout channelPickerBlackout;

  /**
   * Private, reached only from bind after the list lookup succeeded.
   */
  private ActivityChannelPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView channelList, @NonNull ConstraintLayout channelPickerBlackout) {
    this.rootView = rootView;
    this.channelList = channelList;
    this.channelPickerBlackout = channelPickerBlackout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; with attachToParent true the root is added by addView
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_channel_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelPickerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      id = R.id.channel_list;
      RecyclerView channelList = ViewBindings.findChildViewById(rootView, id);
      if (channelList == null) {
        break missingId;
      }

      // Taken from the root view itself instead of a lookup, so it cannot be missing and is the
      // same object as rootView.
      ConstraintLayout channelPickerBlackout = (ConstraintLayout) rootView;

      // Requires the layout's root to be a ConstraintLayout; the cast above already throws
      // ClassCastException otherwise.
      return new ActivityChannelPickerBinding((ConstraintLayout) rootView, channelList,
          channelPickerBlackout);
    }
    // Only the channel list lookup can reach this point, so its id is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
