/*
 * Binds the configuration error dialog layout: a ConstraintLayout root with a title image and
 * text, a message label and a button container. inflate creates the view tree and passes the root
 * to bind. bind finds each child by ID, and treats the root itself as the dialog field instead of
 * searching for it. Any missing child ends in a NullPointerException that names its resource.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

public final class DialogConfigErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout errorButtons;

  /**
   * Refers to the same object that getRoot returns, so changes made through either reference
   * affect the same view.
   */
  @NonNull
  public final ConstraintLayout errorDialog;

  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final ImageView errorTitleImage;

  @NonNull
  public final TextView errorTitleText;

  private DialogConfigErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout errorButtons, @NonNull ConstraintLayout errorDialog,
      @NonNull TextView errorLabel, @NonNull ImageView errorTitleImage,
      @NonNull TextView errorTitleText) {
    this.rootView = rootView;
    this.errorButtons = errorButtons;
    this.errorDialog = errorDialog;
    this.errorLabel = errorLabel;
    this.errorTitleImage = errorTitleImage;
    this.errorTitleText = errorTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfigErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfigErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_config_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfigErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // error_buttons is checked first, so if several views are missing, the error names this one.
      id = R.id.error_buttons;
      LinearLayout errorButtons = ViewBindings.findChildViewById(rootView, id);
      if (errorButtons == null) {
        break missingId;
      }

      // The root view itself is the error dialog
      ConstraintLayout errorDialog = (ConstraintLayout) rootView;

      // The root has already been cast above, so a root that is not a ConstraintLayout throws
      // ClassCastException here, once error_buttons has been found and before error_label is
      // searched.
      id = R.id.error_label;
      TextView errorLabel = ViewBindings.findChildViewById(rootView, id);
      if (errorLabel == null) {
        break missingId;
      }

      id = R.id.error_title_image;
      ImageView errorTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (errorTitleImage == null) {
        break missingId;
      }

      id = R.id.error_title_text;
      TextView errorTitleText = ViewBindings.findChildViewById(rootView, id);
      if (errorTitleText == null) {
        break missingId;
      }

      // rootView and errorDialog are passed as the same object, so both the private root field and
      // the public errorDialog field hold it.
      return new DialogConfigErrorBinding((ConstraintLayout) rootView, errorButtons, errorDialog,
          errorLabel, errorTitleImage, errorTitleText);
    }
    // Only a missing child can lead here; the root is never looked up by ID, so it can never be
    // the ID reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
