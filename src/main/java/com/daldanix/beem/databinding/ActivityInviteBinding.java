/*
 * Binds the invite layout, rooted in a LinearLayout, to typed references for a back image, a
 * RecyclerView of share options and two text views. inflate builds the tree from
 * R.layout.activity_invite, attaches it to parent afterwards only when asked, and hands the root
 * to bind. bind checks the four ids in field order and constructs the binding only when all were
 * found; otherwise it throws, naming the first missing id.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

public final class ActivityInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView inviteGoBackButtonImageView;

  /**
   * Exposed as the RecyclerView itself; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView shareOptions;

  @NonNull
  public final TextView tvInviteInto;

  @NonNull
  public final TextView tvInviteThem;

  private ActivityInviteBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView inviteGoBackButtonImageView, @NonNull RecyclerView shareOptions,
      @NonNull TextView tvInviteInto, @NonNull TextView tvInviteThem) {
    this.rootView = rootView;
    this.inviteGoBackButtonImageView = inviteGoBackButtonImageView;
    this.shareOptions = shareOptions;
    this.tvInviteInto = tvInviteInto;
    this.tvInviteThem = tvInviteThem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attachment, so the returned root has
   * no parent.
   */
  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is applied below rather than passed in, because with true the inflater would
    // return parent instead of the layout root that bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.activity_invite, parent, false);
    // parent must be non-null when attachToParent is true; addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, whose id goes into the exception.
    int id;
    missingId: {
      id = R.id.inviteGoBackButtonImageView;
      ImageView inviteGoBackButtonImageView = ViewBindings.findChildViewById(rootView, id);
      if (inviteGoBackButtonImageView == null) {
        break missingId;
      }

      id = R.id.share_options;
      RecyclerView shareOptions = ViewBindings.findChildViewById(rootView, id);
      if (shareOptions == null) {
        break missingId;
      }

      id = R.id.tv_invite_into;
      TextView tvInviteInto = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteInto == null) {
        break missingId;
      }

      id = R.id.tv_invite_them;
      TextView tvInviteThem = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteThem == null) {
        break missingId;
      }

      // Runs only when all four lookups returned a view; the cast requires the root to be a
      // LinearLayout.
      return new ActivityInviteBinding((LinearLayout) rootView, inviteGoBackButtonImageView,
          shareOptions, tvInviteInto, tvInviteThem);
    }
    // Reached only through a break, with id holding the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
