/*
 * Binds the views of layout R.layout.activity_avatar to typed final fields: three buttons, a
 * RecyclerView and a top bar. inflate builds the view tree and hands it to bind, which looks up
 * the five children by id in a fixed order. bind returns a binding holding all of them, or throws
 * NullPointerException naming the first absent id. The root ConstraintLayout is kept separately
 * and exposed through getRoot.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

public final class ActivityAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonGallery;

  @NonNull
  public final Button buttonNone;

  @NonNull
  public final Button buttonPhoto;

  @NonNull
  public final RecyclerView listGeneralAvatars;

  /**
   * A child ConstraintLayout found by its own id, distinct from the root layout held in rootView.
   */
  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Private, and reached only from bind once every lookup returned a view, so all fields are
   * non-null.
   */
  private ActivityAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonGallery, @NonNull Button buttonNone, @NonNull Button buttonPhoto,
      @NonNull RecyclerView listGeneralAvatars, @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.buttonGallery = buttonGallery;
    this.buttonNone = buttonNone;
    this.buttonPhoto = buttonPhoto;
    this.listGeneralAvatars = listGeneralAvatars;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching the result.
   */
  @NonNull
  public static ActivityAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; when attachToParent is true it is added with
    // addView afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAvatarBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      id = R.id.buttonGallery;
      Button buttonGallery = ViewBindings.findChildViewById(rootView, id);
      if (buttonGallery == null) {
        break missingId;
      }

      id = R.id.buttonNone;
      Button buttonNone = ViewBindings.findChildViewById(rootView, id);
      if (buttonNone == null) {
        break missingId;
      }

      id = R.id.buttonPhoto;
      Button buttonPhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonPhoto == null) {
        break missingId;
      }

      id = R.id.listGeneralAvatars;
      RecyclerView listGeneralAvatars = ViewBindings.findChildViewById(rootView, id);
      if (listGeneralAvatars == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; another root type
      // throws ClassCastException.
      return new ActivityAvatarBinding((ConstraintLayout) rootView, buttonGallery, buttonNone,
          buttonPhoto, listGeneralAvatars, topBar);
    }
    // Converts the id of the failing lookup into a resource name so the exception identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
