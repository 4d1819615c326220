/*
 * Binds the main_activity layout, rooted in a RelativeLayout, to typed references for sixteen
 * child views, among them a BeemViewPager, a TabLayout and a ShapeableImageView. inflate reads the
 * layout and passes its root to bind, which searches the root's descendants for each id in a fixed
 * order. The binding is built only when all sixteen are found. The first absent id ends the search
 * and is named in a NullPointerException. The fields are final, so a binding keeps pointing at the
 * views found at bind time.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.daldanix.beem.R;
import com.daldanix.core.views.BeemViewPager;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView AlertTextView;

  @NonNull
  public final View centerAnchorView;

  @NonNull
  public final ImageView centeredLogoImage;

  /**
   * This field is typed as the Material library's ShapeableImageView. The view under
   * editProfileAvatar must be that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ShapeableImageView editProfileAvatar;

  @NonNull
  public final TextView editProfileCog;

  @NonNull
  public final ImageView iconHighlights;

  @NonNull
  public final ImageView iconHighlightsOn;

  @NonNull
  public final ImageView iconMessages;

  @NonNull
  public final TextView labelCompose;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final FrameLayout notifDarkenBackground;

  @NonNull
  public final FrameLayout notificationsContentFragment;

  @NonNull
  public final TextView numberOfUnreadNotif;

  /**
   * pager is typed as BeemViewPager, so the layout must use that class under the pager id.
   */
  @NonNull
  public final BeemViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RelativeLayout topBar;

  /**
   * Private; bind is the only caller, and it passes the views in the same order as the fields.
   */
  private MainActivityBinding(@NonNull RelativeLayout rootView, @NonNull TextView AlertTextView,
      @NonNull View centerAnchorView, @NonNull ImageView centeredLogoImage,
      @NonNull ShapeableImageView editProfileAvatar, @NonNull TextView editProfileCog,
      @NonNull ImageView iconHighlights, @NonNull ImageView iconHighlightsOn,
      @NonNull ImageView iconMessages, @NonNull TextView labelCompose, @NonNull ImageView logoImage,
      @NonNull FrameLayout notifDarkenBackground,
      @NonNull FrameLayout notificationsContentFragment,
      @NonNull TextView numberOfUnreadNotif, @NonNull BeemViewPager pager,
      @NonNull TabLayout tabLayout, @NonNull RelativeLayout topBar) {
    this.rootView = rootView;
    this.AlertTextView = AlertTextView;
    this.centerAnchorView = centerAnchorView;
    this.centeredLogoImage = centeredLogoImage;
    this.editProfileAvatar = editProfileAvatar;
    this.editProfileCog = editProfileCog;
    this.iconHighlights = iconHighlights;
    this.iconHighlightsOn = iconHighlightsOn;
    this.iconMessages = iconMessages;
    this.labelCompose = labelCompose;
    this.logoImage = logoImage;
    this.notifDarkenBackground = notifDarkenBackground;
    this.notificationsContentFragment = notificationsContentFragment;
    this.numberOfUnreadNotif = numberOfUnreadNotif;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. The root is added below
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // Each lookup that returns null breaks out of this block, skipping the return and leaving id
    // at the view that failed.
    missingId: {
      id = R.id.AlertTextView;
      // findChildViewById searches rootView's descendants and returns null if no view has the id.
      // The result is cast to the local's type, so a view of another class under a known id throws
      // ClassCastException instead of reaching the missing-id path.
      TextView AlertTextView = ViewBindings.findChildViewById(rootView, id);
      if (AlertTextView == null) {
        break missingId;
      }

      id = R.id.centerAnchorView;
      View centerAnchorView = ViewBindings.findChildViewById(rootView, id);
      if (centerAnchorView == null) {
        break missingId;
      }

      // The ids mix naming styles, such as centered_logoImage and centerAnchorView. Lookups must
      // use the layout's exact spelling, which the field names do not always match.
      id = R.id.centered_logoImage;
      ImageView centeredLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (centeredLogoImage == null) {
        break missingId;
      }

      id = R.id.editProfileAvatar;
      ShapeableImageView editProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (editProfileAvatar == null) {
        break missingId;
      }

      id = R.id.editProfileCog;
      TextView editProfileCog = ViewBindings.findChildViewById(rootView, id);
      if (editProfileCog == null) {
        break missingId;
      }

      id = R.id.iconHighlights;
      ImageView iconHighlights = ViewBindings.findChildViewById(rootView, id);
      if (iconHighlights == null) {
        break missingId;
      }

      id = R.id.iconHighlightsOn;
      ImageView iconHighlightsOn = ViewBindings.findChildViewById(rootView, id);
      if (iconHighlightsOn == null) {
        break missingId;
      }

      id = R.id.icon_messages;
      ImageView iconMessages = ViewBindings.findChildViewById(rootView, id);
      if (iconMessages == null) {
        break missingId;
      }

      id = R.id.labelCompose;
      TextView labelCompose = ViewBindings.findChildViewById(rootView, id);
      if (labelCompose == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.notif_darken_background;
      FrameLayout notifDarkenBackground = ViewBindings.findChildViewById(rootView, id);
      if (notifDarkenBackground == null) {
        break missingId;
      }

      id = R.id.notifications_content_fragment;
      FrameLayout notificationsContentFragment = ViewBindings.findChildViewById(rootView, id);
      if (notificationsContentFragment == null) {
        break missingId;
      }

      id = R.id.numberOfUnreadNotif;
      TextView numberOfUnreadNotif = ViewBindings.findChildViewById(rootView, id);
      if (numberOfUnreadNotif == null) {
        break missingId;
      }

      // Example: if the other views exist but pager is missing, the thirteen earlier lookups
      // succeed. The break then skips tabLayout and topBar, and the message names the pager id.
      id = R.id.pager;
      BeemViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.topBar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only when all sixteen views were found. The root cast throws ClassCastException if
      // the top-level view is not a RelativeLayout.
      return new MainActivityBinding((RelativeLayout) rootView, AlertTextView, centerAnchorView,
          centeredLogoImage, editProfileAvatar, editProfileCog, iconHighlights, iconHighlightsOn,
          iconMessages, labelCompose, logoImage, notifDarkenBackground, notificationsContentFragment,
          numberOfUnreadNotif, pager, tabLayout, topBar);
    }
    // getResourceName returns the package-qualified name, such as package:id/pager, which makes
    // the failing id readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
