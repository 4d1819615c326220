/*
 * Binds the views of layout R.layout.activity_address_book to typed final fields. inflate builds
 * the view tree and hands it to bind, which looks up seven children by id in a fixed order and
 * fails on the first one absent by throwing NullPointerException with that view's resource name.
 * The root LinearLayout is bound twice: once as rootView for getRoot and once as the public
 * addressBookRootLayout. Callers use the public fields once bind has returned.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

public final class ActivityAddressBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout addressBookFrameLayout;

  @NonNull
  public final LinearLayout addressBookRootLayout;

  @NonNull
  public final TextView addressBookSearchBarCancelButton;

  @NonNull
  public final EditText addressBookSearchBarSearchField;

  @NonNull
  public final RelativeLayout addressBookSearchBarView;

  @NonNull
  public final ImageView goBackButtonImageView;

  @NonNull
  public final TextView infoLabel;

  @NonNull
  public final ListView scrollView;

  /**
   * Private, and called only from bind once every lookup has succeeded, so all fields are
   * non-null.
   */
  private ActivityAddressBookBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout addressBookFrameLayout, @NonNull LinearLayout addressBookRootLayout,
      @NonNull TextView addressBookSearchBarCancelButton,
      @NonNull EditText addressBookSearchBarSearchField,
      @NonNull RelativeLayout addressBookSearchBarView, @NonNull ImageView goBackButtonImageView,
      @NonNull TextView infoLabel, @NonNull ListView scrollView) {
    this.rootView = rootView;
    this.addressBookFrameLayout = addressBookFrameLayout;
    this.addressBookRootLayout = addressBookRootLayout;
    this.addressBookSearchBarCancelButton = addressBookSearchBarCancelButton;
    this.addressBookSearchBarSearchField = addressBookSearchBarSearchField;
    this.addressBookSearchBarView = addressBookSearchBarView;
    this.goBackButtonImageView = goBackButtonImageView;
    this.infoLabel = infoLabel;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, for callers that place the root themselves.
   */
  @NonNull
  public static ActivityAddressBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; with attachToParent true the root is added by addView
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_address_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressBookBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      id = R.id.addressBookFrameLayout;
      FrameLayout addressBookFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressBookFrameLayout == null) {
        break missingId;
      }

      // This field is the root view itself rather than a child lookup, so it cannot be missing; it
      // refers to the same object as rootView.
      LinearLayout addressBookRootLayout = (LinearLayout) rootView;

      id = R.id.address_book_search_bar_cancel_button;
      TextView addressBookSearchBarCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (addressBookSearchBarCancelButton == null) {
        break missingId;
      }

      id = R.id.address_book_search_bar_search_field;
      EditText addressBookSearchBarSearchField = ViewBindings.findChildViewById(rootView, id);
      if (addressBookSearchBarSearchField == null) {
        break missingId;
      }

      id = R.id.address_book_search_bar_view;
      RelativeLayout addressBookSearchBarView = ViewBindings.findChildViewById(rootView, id);
      if (addressBookSearchBarView == null) {
        break missingId;
      }

      id = R.id.goBackButtonImageView;
      ImageView goBackButtonImageView = ViewBindings.findChildViewById(rootView, id);
      if (goBackButtonImageView == null) {
        break missingId;
      }

      id = R.id.info_label;
      TextView infoLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ListView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; another root type would throw
      // ClassCastException, both here and at the earlier cast for the root field.
      return new ActivityAddressBookBinding((LinearLayout) rootView, addressBookFrameLayout,
          addressBookRootLayout, addressBookSearchBarCancelButton, addressBookSearchBarSearchField,
          addressBookSearchBarView, goBackButtonImageView, infoLabel, scrollView);
    }
    // Converts the id left in the variable by the failing lookup into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
