/*
 * Wraps the activity_post_share layout so its share views are reached through typed fields instead
 * of id lookups. Either inflate overload builds the view tree and hands it to bind. bind looks up
 * each required child by id in a fixed order and builds the binding only when all five are found.
 * When one is absent it throws, naming the first absent id.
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

/**
 * A view binding generated from a layout resource file.
 *
 * It contains references to all views in the layout file, and can be used to read and modify
 * those views without the need for {@link android.view.View#findViewById(int)}.
 */
public final class ActivityPostShareBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed only through getRoot; bind casts the view it
   * is given to ConstraintLayout, so a layout with another root type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once by the constructor from bind's lookups, so it
   * keeps the same view for the life of the binding.
   */
  @NonNull
  public final TextView shareButtonFb;

  @NonNull
  public final TextView shareButtonIg;

  @NonNull
  public final TextView shareButtonIn;

  @NonNull
  public final TextView shareButtonTw;

  @NonNull
  public final LinearLayout shareButtons;

  /**
   * Private, so instances are made only by bind after every child lookup has returned non-null.
   */
  private ActivityPostShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView shareButtonFb, @NonNull TextView shareButtonIg,
      @NonNull TextView shareButtonIn, @NonNull TextView shareButtonTw,
      @NonNull LinearLayout shareButtons) {
    this.rootView = rootView;
    this.shareButtonFb = shareButtonFb;
    this.shareButtonIg = shareButtonIg;
    this.shareButtonIn = shareButtonIn;
    this.shareButtonTw = shareButtonTw;
    this.shareButtons = shareButtons;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the returned root is detached and gets no layout params from a container;
   * the caller attaches getRoot itself.
   */
  @NonNull
  public static ActivityPostShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so a non-null parent only supplies
   * layout params; when attaching is asked for, addView does it before bind runs.
   */
  @NonNull
  public static ActivityPostShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_post_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostShareBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight past the return while id still holds
    // the failing id; finishing every lookup returns from inside the block, so the code after it
    // runs only on a miss.
    missingId: {
      id = R.id.share_button_fb;
      TextView shareButtonFb = ViewBindings.findChildViewById(rootView, id);
      if (shareButtonFb == null) {
        break missingId;
      }

      id = R.id.share_button_ig;
      TextView shareButtonIg = ViewBindings.findChildViewById(rootView, id);
      if (shareButtonIg == null) {
        break missingId;
      }

      id = R.id.share_button_in;
      TextView shareButtonIn = ViewBindings.findChildViewById(rootView, id);
      if (shareButtonIn == null) {
        break missingId;
      }

      id = R.id.share_button_tw;
      TextView shareButtonTw = ViewBindings.findChildViewById(rootView, id);
      if (shareButtonTw == null) {
        break missingId;
      }

      id = R.id.share_buttons;
      LinearLayout shareButtons = ViewBindings.findChildViewById(rootView, id);
      if (shareButtons == null) {
        break missingId;
      }

      return new ActivityPostShareBinding((ConstraintLayout) rootView, shareButtonFb,
          shareButtonIg, shareButtonIn, shareButtonTw, shareButtons);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, so the
    // message names the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
