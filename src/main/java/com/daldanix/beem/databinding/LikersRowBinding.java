/*
 * Holds typed references to the likers_row layout. Its ConstraintLayout root is exposed both
 * through getRoot and as likersRow, and contains a SimpleDraweeView, a name text and a time text.
 * The inflate overloads funnel into bind. bind casts the root first, then finds the three children
 * in order, throwing a NullPointerException that names the first missing id.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daldanix.beem.R;

public final class LikersRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, which bind casts once and passes in twice.
   */
  @NonNull
  public final ConstraintLayout likersRow;

  @NonNull
  public final SimpleDraweeView likersRowAvatar;

  @NonNull
  public final TextView likersRowName;

  @NonNull
  public final TextView likersRowTime;

  private LikersRowBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout likersRow,
      @NonNull SimpleDraweeView likersRowAvatar, @NonNull TextView likersRowName,
      @NonNull TextView likersRowTime) {
    this.rootView = rootView;
    this.likersRow = likersRow;
    this.likersRowAvatar = likersRowAvatar;
    this.likersRowName = likersRowName;
    this.likersRowTime = likersRowTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikersRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikersRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so bind always receives the row root.
    View root = inflater.inflate(R.layout.likers_row, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikersRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The cast comes before any id is assigned, which compiles because no break can happen
      // before the first assignment below. A wrong root type throws ClassCastException rather than
      // the missing-view error.
      ConstraintLayout likersRow = (ConstraintLayout) rootView;

      id = R.id.likers_row_avatar;
      // The element under this id must be a SimpleDraweeView or a subclass, or the assignment
      // throws ClassCastException.
      SimpleDraweeView likersRowAvatar = ViewBindings.findChildViewById(rootView, id);
      if (likersRowAvatar == null) {
        break missingId;
      }

      id = R.id.likers_row_name;
      TextView likersRowName = ViewBindings.findChildViewById(rootView, id);
      if (likersRowName == null) {
        break missingId;
      }

      id = R.id.likers_row_time;
      TextView likersRowTime = ViewBindings.findChildViewById(rootView, id);
      if (likersRowTime == null) {
        break missingId;
      }

      return new LikersRowBinding((ConstraintLayout) rootView, likersRow, likersRowAvatar,
          likersRowName, likersRowTime);
    }
    // id names the first of the avatar, name and time views that was not found, checked in that
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
