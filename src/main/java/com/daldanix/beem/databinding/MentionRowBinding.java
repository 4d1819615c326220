/*
 * Binds the mention_row layout: a RelativeLayout root with one required TextView for the row
 * title. The inflate overloads build the tree and pass it to bind, which returns the binding only
 * when that TextView is found and otherwise throws a NullPointerException naming the id.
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

public final class MentionRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView mentionRowTitle;

  private MentionRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView mentionRowTitle) {
    this.rootView = rootView;
    this.mentionRowTitle = mentionRowTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MentionRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MentionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the explicit addView below attaches the root, and it
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mention_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MentionRowBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.mention_row_title;
      TextView mentionRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (mentionRowTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new MentionRowBinding((RelativeLayout) rootView, mentionRowTitle);
    }
    // A missing title leaves id at R.id.mention_row_title, whose resource name becomes part of the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
