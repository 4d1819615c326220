/*
 * Binds a titled horizontal section: a ConstraintLayout root holding a RecyclerView of channels
 * and a row title. inflate produces the tree and hands its root to bind. bind requires both
 * children and throws a NullPointerException naming the first one missing.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

public final class ExtraChannelRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the list view is bound here; its adapter and cells are supplied elsewhere, and its items
   * can use ExtraChannelCellBinding.
   */
  @NonNull
  public final RecyclerView extraChannelRow;

  @NonNull
  public final TextView rowTitle;

  private ExtraChannelRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView extraChannelRow, @NonNull TextView rowTitle) {
    this.rootView = rootView;
    this.extraChannelRow = extraChannelRow;
    this.rowTitle = rowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtraChannelRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtraChannelRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation makes root this layout's own top view rather than the parent,
    // which the cast in bind depends on.
    View root = inflater.inflate(R.layout.extra_channel_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtraChannelRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list is checked before the title, so a layout missing both reports extra_channel_row.
      id = R.id.extra_channel_row;
      RecyclerView extraChannelRow = ViewBindings.findChildViewById(rootView, id);
      if (extraChannelRow == null) {
        break missingId;
      }

      id = R.id.row_title;
      TextView rowTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException even
      // though both children exist.
      return new ExtraChannelRowBinding((ConstraintLayout) rootView, extraChannelRow, rowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
