/*
 * Binds the views of the compose_media_activity layout to typed fields so callers need no id
 * lookups of their own. Either inflate overload builds the view tree and hands its root to bind,
 * which looks up eight child views in field order and only then calls the private constructor.
 * Because of this, every public field of a built binding is non-null, and the first absent view
 * ends in a NullPointerException naming its id.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

public final class ComposeMediaActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot, this is the layout root itself; topBar is a different ConstraintLayout
   * that bind finds beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAlbum;

  @NonNull
  public final TextView buttonBack;

  @NonNull
  public final TextView buttonPhoto;

  @NonNull
  public final TextView buttonVideo;

  @NonNull
  public final RecyclerView galleryAlbums;

  @NonNull
  public final GridView galleryGrid;

  @NonNull
  public final TextView textPlus;

  @NonNull
  public final ConstraintLayout topBar;

  private ComposeMediaActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonAlbum, @NonNull TextView buttonBack, @NonNull TextView buttonPhoto,
      @NonNull TextView buttonVideo, @NonNull RecyclerView galleryAlbums,
      @NonNull GridView galleryGrid, @NonNull TextView textPlus,
      @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.buttonAlbum = buttonAlbum;
    this.buttonBack = buttonBack;
    this.buttonPhoto = buttonPhoto;
    this.buttonVideo = buttonVideo;
    this.galleryAlbums = galleryAlbums;
    this.galleryGrid = galleryGrid;
    this.textPlus = textPlus;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeMediaActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeMediaActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root fitting layout params, and
    // attaching is left to the addView below. When attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.compose_media_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeMediaActivityBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    // A failed lookup breaks out of this block past the return and lands on the throw. The label
    // may share its name with the String below because Java keeps labels and variables in separate
    // namespaces.
    missingId: {
      // Only the first absent view is reported: with buttonAlbum present and buttonBack absent, id
      // is R.id.buttonBack when the break happens.
      id = R.id.buttonAlbum;
      Button buttonAlbum = ViewBindings.findChildViewById(rootView, id);
      if (buttonAlbum == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      TextView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonPhoto;
      TextView buttonPhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonPhoto == null) {
        break missingId;
      }

      id = R.id.buttonVideo;
      TextView buttonVideo = ViewBindings.findChildViewById(rootView, id);
      if (buttonVideo == null) {
        break missingId;
      }

      id = R.id.galleryAlbums;
      RecyclerView galleryAlbums = ViewBindings.findChildViewById(rootView, id);
      if (galleryAlbums == null) {
        break missingId;
      }

      id = R.id.galleryGrid;
      GridView galleryGrid = ViewBindings.findChildViewById(rootView, id);
      if (galleryGrid == null) {
        break missingId;
      }

      id = R.id.textPlus;
      TextView textPlus = ViewBindings.findChildViewById(rootView, id);
      if (textPlus == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, so any other root type throws
      // ClassCastException here even after all eight lookups succeed.
      return new ComposeMediaActivityBinding((ConstraintLayout) rootView, buttonAlbum, buttonBack,
          buttonPhoto, buttonVideo, galleryAlbums, galleryGrid, textPlus, topBar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
