/*
 * Binds the channel_set layout. Its ConstraintLayout root also serves as the channelSet field, and
 * bind looks up a LinearLayout of sections and a title inside it. The root is taken by cast rather
 * than by lookup, so bind needs only two id checks and throws, naming the first missing one, if
 * either fails.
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

public final class ChannelSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, so callers may use either this id-named field or
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout channelSet;

  @NonNull
  public final LinearLayout channelSetSections;

  @NonNull
  public final TextView channelSetTitle;

  private ChannelSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout channelSet, @NonNull LinearLayout channelSetSections,
      @NonNull TextView channelSetTitle) {
    this.rootView = rootView;
    this.channelSet = channelSet;
    this.channelSetSections = channelSetSections;
    this.channelSetTitle = channelSetTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.channel_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelSetBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Cast instead of looked up, because the root is the view being searched from. A root that
      // is not a ConstraintLayout fails here, before any lookup.
      ConstraintLayout channelSet = (ConstraintLayout) rootView;

      // If channel_set_sections is missing, id still holds its value at the break, so the message
      // names it, and channel_set_title is never checked.
      id = R.id.channel_set_sections;
      LinearLayout channelSetSections = ViewBindings.findChildViewById(rootView, id);
      if (channelSetSections == null) {
        break missingId;
      }

      id = R.id.channel_set_title;
      TextView channelSetTitle = ViewBindings.findChildViewById(rootView, id);
      if (channelSetTitle == null) {
        break missingId;
      }

      // rootView is cast a second time, so channelSet and the root field end up as the same
      // object.
      return new ChannelSetBinding((ConstraintLayout) rootView, channelSet, channelSetSections,
          channelSetTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
