/*
 * Binds channel_set_section, shaped like ChannelSetBinding. The ConstraintLayout root doubles as
 * the channelSetSection field, and bind looks up only a LinearLayout of cells and a title. If
 * either is absent, bind throws and names whichever is checked first.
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

public final class ChannelSetSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, assigned from the cast root in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout channelSetSection;

  @NonNull
  public final LinearLayout channelSetSectionCells;

  @NonNull
  public final TextView channelSetSectionTitle;

  private ChannelSetSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout channelSetSection,
      @NonNull LinearLayout channelSetSectionCells, @NonNull TextView channelSetSectionTitle) {
    this.rootView = rootView;
    this.channelSetSection = channelSetSection;
    this.channelSetSectionCells = channelSetSectionCells;
    this.channelSetSectionTitle = channelSetSectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelSetSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent; the inflater never attaches, so bind always
   * receives the section's own root.
   */
  @NonNull
  public static ChannelSetSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.channel_set_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelSetSectionBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The root is cast, not searched for; a root of another type fails here with
      // ClassCastException before either lookup.
      ConstraintLayout channelSetSection = (ConstraintLayout) rootView;

      id = R.id.channel_set_section_cells;
      LinearLayout channelSetSectionCells = ViewBindings.findChildViewById(rootView, id);
      if (channelSetSectionCells == null) {
        break missingId;
      }

      // Reached only when channel_set_section_cells was found. A layout lacking only the title
      // breaks here with id set to R.id.channel_set_section_title.
      id = R.id.channel_set_section_title;
      TextView channelSetSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (channelSetSectionTitle == null) {
        break missingId;
      }

      // The root is cast a second time, so the first two constructor arguments are the same view.
      return new ChannelSetSectionBinding((ConstraintLayout) rootView, channelSetSection,
          channelSetSectionCells, channelSetSectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
