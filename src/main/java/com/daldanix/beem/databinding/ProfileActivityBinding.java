/*
 * Binds the profile_activity layout to typed fields for eight child views: an avatar image, a
 * RecyclerView, a close button, a logo, a job title label, an inner ConstraintLayout, a top bar
 * and a username label. inflate builds the tree from that layout and passes its root to bind. bind
 * finds each child by id in a fixed order and builds an instance only when all eight are present.
 * The root must be a ConstraintLayout; it is kept privately and returned by getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.daldanix.beem.R;
import com.daldanix.core.views.AutoResizeTextView;

public final class ProfileActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final RecyclerView buttonsList;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final ImageView companyLogo;

  @NonNull
  public final TextView jobtitleLabel;

  @NonNull
  public final ConstraintLayout profileLayout;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final AutoResizeTextView usernameLabel;

  private ProfileActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatarImage, @NonNull RecyclerView buttonsList,
      @NonNull TextView closeButton, @NonNull ImageView companyLogo,
      @NonNull TextView jobtitleLabel, @NonNull ConstraintLayout profileLayout,
      @NonNull RelativeLayout topBar, @NonNull AutoResizeTextView usernameLabel) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.buttonsList = buttonsList;
    this.closeButton = closeButton;
    this.companyLogo = companyLogo;
    this.jobtitleLabel = jobtitleLabel;
    this.profileLayout = profileLayout;
    this.topBar = topBar;
    this.usernameLabel = usernameLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached to
    // any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that the inflater returns the root rather than parent, which is what
    // bind must receive. parent.addView then does the attaching, so attachToParent set to true
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.profile_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileActivityBinding bind(@NonNull View rootView) {
    // Records the id being looked up so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.avatarImage;
      // Each lookup searches the root's descendants, not the root itself. Because ids are checked
      // in this order, the exception names the earliest absent one: with both avatarImage and
      // usernameLabel missing, it names avatarImage.
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.buttonsList;
      RecyclerView buttonsList = ViewBindings.findChildViewById(rootView, id);
      if (buttonsList == null) {
        break missingId;
      }

      id = R.id.close_button;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.company_logo;
      ImageView companyLogo = ViewBindings.findChildViewById(rootView, id);
      if (companyLogo == null) {
        break missingId;
      }

      id = R.id.jobtitleLabel;
      TextView jobtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (jobtitleLabel == null) {
        break missingId;
      }

      id = R.id.profileLayout;
      // profileLayout is found as a descendant, so it is a separate view from the ConstraintLayout
      // root even though both have that type.
      ConstraintLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.usernameLabel;
      AutoResizeTextView usernameLabel = ViewBindings.findChildViewById(rootView, id);
      if (usernameLabel == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root of another type fails here
      // with ClassCastException rather than at an earlier step.
      return new ProfileActivityBinding((ConstraintLayout) rootView, avatarImage, buttonsList,
          closeButton, companyLogo, jobtitleLabel, profileLayout, topBar, usernameLabel);
    }
    // Reached only through a break, with id still holding the lookup that returned null.
    // getResourceName turns that id into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
