/*
 * Binds the views of layout R.layout.activity_edit_channels to typed final fields: a cancel image,
 * a save label and a save icon. inflate builds the view tree and passes it to bind, which looks up
 * the three by id in a fixed order. bind returns the binding when all are present and otherwise
 * throws NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

public final class ActivityEditChannelsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final ImageView saveButtonIcon;

  /**
   * Private, called only from bind once every lookup has returned a view, so no field is null.
   */
  private ActivityEditChannelsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancelButton, @NonNull TextView saveButton,
      @NonNull ImageView saveButtonIcon) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.saveButtonIcon = saveButtonIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach the result.
   */
  @NonNull
  public static ActivityEditChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true the root is added by addView
    // afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_channels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditChannelsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      id = R.id.cancel_button;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.save_button_icon;
      ImageView saveButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (saveButtonIcon == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ActivityEditChannelsBinding((LinearLayout) rootView, cancelButton, saveButton,
          saveButtonIcon);
    }
    // Turns the id of the first view not found into its resource name so the exception message
    // identifies it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
