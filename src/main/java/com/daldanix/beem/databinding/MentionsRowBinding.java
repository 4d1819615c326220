/*
 * Binds the mentions_row layout, a RelativeLayout root with a required icon ImageView and two
 * required TextViews for subtitle and title. Inflate builds the tree and calls bind, which checks
 * icon, subtitle and title in that order and throws a NullPointerException naming the first id it
 * cannot find. A returned binding therefore holds all three children.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

public final class MentionsRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mentionsRowIcon;

  @NonNull
  public final TextView mentionsRowSubtitle;

  @NonNull
  public final TextView mentionsRowTitle;

  private MentionsRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView mentionsRowIcon, @NonNull TextView mentionsRowSubtitle,
      @NonNull TextView mentionsRowTitle) {
    this.rootView = rootView;
    this.mentionsRowIcon = mentionsRowIcon;
    this.mentionsRowSubtitle = mentionsRowSubtitle;
    this.mentionsRowTitle = mentionsRowTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MentionsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MentionsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mentions_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MentionsRowBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Lookups run icon, then subtitle, then title, so only the earliest missing id is ever
      // reported.
      id = R.id.mentions_row_icon;
      ImageView mentionsRowIcon = ViewBindings.findChildViewById(rootView, id);
      if (mentionsRowIcon == null) {
        break missingId;
      }

      id = R.id.mentions_row_subtitle;
      TextView mentionsRowSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (mentionsRowSubtitle == null) {
        break missingId;
      }

      id = R.id.mentions_row_title;
      TextView mentionsRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (mentionsRowTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the root cast needs a RelativeLayout.
      return new MentionsRowBinding((RelativeLayout) rootView, mentionsRowIcon,
          mentionsRowSubtitle, mentionsRowTitle);
    }
    // For example, if the icon is found but the subtitle is not, id is R.id.mentions_row_subtitle
    // and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
