/*
 * Holds typed references to the image_edit_activity layout, the largest binding in this set. Its
 * ConstraintLayout root holds a holder, a top bar, an ImageView, a frame ImageView and an
 * ImageEditStickers container. It also holds two parallel groups, one for frames and one for
 * stickers, each made of a title, a plain View, a HorizontalScrollView and a LinearLayout. bind
 * resolves thirteen ids in field order and stores each one in a final public field. The first id
 * that cannot be found stops the binding with a NullPointerException naming it.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;
import com.daldanix.compose.ImageEditStickers;

public final class ImageEditActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a custom view type from com.daldanix.compose. The matching layout element must be that
   * class or a subclass, otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageEditStickers containerView;

  @NonNull
  public final ImageView frameView;

  /**
   * This field is typed only as View, so any view class under that id satisfies it; the same holds
   * for stickersHR.
   */
  @NonNull
  public final View framesHR;

  /**
   * The frames and stickers groups each require all four of their views, and removing any one of
   * them makes bind fail.
   */
  @NonNull
  public final LinearLayout framesList;

  @NonNull
  public final HorizontalScrollView framesScroll;

  @NonNull
  public final TextView framesTitle;

  @NonNull
  public final ConstraintLayout holder;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View stickersHR;

  @NonNull
  public final LinearLayout stickersList;

  @NonNull
  public final HorizontalScrollView stickersScroll;

  @NonNull
  public final TextView stickersTitle;

  @NonNull
  public final ConstraintLayout topBar;

  private ImageEditActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageEditStickers containerView, @NonNull ImageView frameView,
      @NonNull View framesHR, @NonNull LinearLayout framesList,
      @NonNull HorizontalScrollView framesScroll, @NonNull TextView framesTitle,
      @NonNull ConstraintLayout holder, @NonNull ImageView imageView, @NonNull View stickersHR,
      @NonNull LinearLayout stickersList, @NonNull HorizontalScrollView stickersScroll,
      @NonNull TextView stickersTitle, @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.frameView = frameView;
    this.framesHR = framesHR;
    this.framesList = framesList;
    this.framesScroll = framesScroll;
    this.framesTitle = framesTitle;
    this.holder = holder;
    this.imageView = imageView;
    this.stickersHR = stickersHR;
    this.stickersList = stickersList;
    this.stickersScroll = stickersScroll;
    this.stickersTitle = stickersTitle;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so root refers to the new layout.
    View root = inflater.inflate(R.layout.image_edit_activity, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageEditActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // The checks follow declaration order, so the frames group is checked before holder and the
    // stickers group. For example, if holder and topBar were both missing, the message would name
    // holder.
    missingId: {
      id = R.id.containerView;
      // findChildViewById returns a generic view type, and it is cast on assignment, so a view of
      // the wrong class fails here with ClassCastException rather than being reported as missing.
      ImageEditStickers containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.frameView;
      ImageView frameView = ViewBindings.findChildViewById(rootView, id);
      if (frameView == null) {
        break missingId;
      }

      id = R.id.framesHR;
      View framesHR = ViewBindings.findChildViewById(rootView, id);
      if (framesHR == null) {
        break missingId;
      }

      id = R.id.framesList;
      LinearLayout framesList = ViewBindings.findChildViewById(rootView, id);
      if (framesList == null) {
        break missingId;
      }

      id = R.id.framesScroll;
      HorizontalScrollView framesScroll = ViewBindings.findChildViewById(rootView, id);
      if (framesScroll == null) {
        break missingId;
      }

      id = R.id.framesTitle;
      TextView framesTitle = ViewBindings.findChildViewById(rootView, id);
      if (framesTitle == null) {
        break missingId;
      }

      id = R.id.holder;
      ConstraintLayout holder = ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.stickersHR;
      View stickersHR = ViewBindings.findChildViewById(rootView, id);
      if (stickersHR == null) {
        break missingId;
      }

      id = R.id.stickersList;
      LinearLayout stickersList = ViewBindings.findChildViewById(rootView, id);
      if (stickersList == null) {
        break missingId;
      }

      id = R.id.stickersScroll;
      HorizontalScrollView stickersScroll = ViewBindings.findChildViewById(rootView, id);
      if (stickersScroll == null) {
        break missingId;
      }

      id = R.id.stickersTitle;
      TextView stickersTitle = ViewBindings.findChildViewById(rootView, id);
      if (stickersTitle == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Only the root comes from a cast, after all thirteen child lookups have succeeded.
      return new ImageEditActivityBinding((ConstraintLayout) rootView, containerView, frameView,
          framesHR, framesList, framesScroll, framesTitle, holder, imageView, stickersHR,
          stickersList, stickersScroll, stickersTitle, topBar);
    }
    // id holds the last id assigned before the break, which is the id of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
