/*
 * Binds the two views of one address-book row layout, R.layout.activity_address_book_row, to typed
 * fields. inflate builds the row and passes it to bind, which looks up the image and the title by
 * id and returns the binding, or throws NullPointerException naming the first id not found.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;
import com.daldanix.beem.view.RecyclingImageView;

public final class ActivityAddressBookRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclingImageView addressRowImage;

  @NonNull
  public final TextView addressRowLabelTitle;

  /**
   * Private, reached only through bind after both lookups returned non-null views.
   */
  private ActivityAddressBookRowBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclingImageView addressRowImage, @NonNull TextView addressRowLabelTitle) {
    this.rootView = rootView;
    this.addressRowImage = addressRowImage;
    this.addressRowLabelTitle = addressRowLabelTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressBookRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressBookRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; when attachToParent is true the row is added with addView
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_address_book_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressBookRowBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      id = R.id.address_row_image;
      // The generic lookup returns the view typed as RecyclingImageView by this assignment.
      RecyclingImageView addressRowImage = ViewBindings.findChildViewById(rootView, id);
      if (addressRowImage == null) {
        break missingId;
      }

      id = R.id.address_row_label_title;
      TextView addressRowLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressRowLabelTitle == null) {
        break missingId;
      }

      // The cast requires the row layout's root to be a LinearLayout, otherwise ClassCastException
      // is thrown.
      return new ActivityAddressBookRowBinding((LinearLayout) rootView, addressRowImage,
          addressRowLabelTitle);
    }
    // Reports the id of whichever lookup failed first as a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
