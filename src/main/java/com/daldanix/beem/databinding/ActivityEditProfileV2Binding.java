/*
 * Binds the edit-profile layout to typed references for its 25 child views, so callers reach them
 * without repeated id lookups. Either inflate overload builds the view tree from
 * R.layout.activity_edit_profile_v2 and hands the root to bind. bind looks up each required id
 * under that root in a fixed order and calls the private constructor only when every lookup
 * succeeded. The resulting object holds final references, set once and never reassigned. A layout
 * lacking any listed id makes bind throw instead of returning a partly filled binding.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.daldanix.beem.R;

public final class ActivityEditProfileV2Binding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot with its concrete
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView consentMore;

  @NonNull
  public final TextView consentOut;

  @NonNull
  public final ImageView editProfileGoBackButton;

  @NonNull
  public final TextView editProfileSaveBtn;

  @NonNull
  public final ImageView editProfileSaveBtnIcon;

  @NonNull
  public final EditText edittextSearch;

  @NonNull
  public final EditText etCallMeOn;

  @NonNull
  public final EditText etDeparment;

  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etLastName;

  @NonNull
  public final EditText etSinceDate;

  @NonNull
  public final EditText etUserEmail;

  @NonNull
  public final TextView iconEdit;

  /**
   * Held as the Material ShapeableImageView type, so callers get that type without casting.
   */
  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final RelativeLayout relativeLayout2;

  /**
   * Bound as a RelativeLayout here, while the messages binding binds its top_bar id as a
   * ConstraintLayout, so the field type follows each layout, not the id name.
   */
  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView tvCallMeOn;

  @NonNull
  public final TextView tvDepartment;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvFirstName;

  @NonNull
  public final TextView tvJobTitle;

  @NonNull
  public final TextView tvLastName;

  @NonNull
  public final TextView tvSinceDate;

  @NonNull
  public final LinearLayout viewDateInputContainer;

  @NonNull
  public final LinearLayout viewEmailInputContainer;

  /**
   * Only stores references and does no checks; bind is the sole caller and passes the views in the
   * same order as the fields.
   */
  private ActivityEditProfileV2Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView consentMore, @NonNull TextView consentOut,
      @NonNull ImageView editProfileGoBackButton, @NonNull TextView editProfileSaveBtn,
      @NonNull ImageView editProfileSaveBtnIcon, @NonNull EditText edittextSearch,
      @NonNull EditText etCallMeOn, @NonNull EditText etDeparment, @NonNull EditText etFirstName,
      @NonNull EditText etLastName, @NonNull EditText etSinceDate, @NonNull EditText etUserEmail,
      @NonNull TextView iconEdit, @NonNull ShapeableImageView ivAvatar,
      @NonNull RelativeLayout relativeLayout2, @NonNull RelativeLayout topBar,
      @NonNull TextView tvCallMeOn, @NonNull TextView tvDepartment, @NonNull TextView tvEmail,
      @NonNull TextView tvFirstName, @NonNull TextView tvJobTitle, @NonNull TextView tvLastName,
      @NonNull TextView tvSinceDate, @NonNull LinearLayout viewDateInputContainer,
      @NonNull LinearLayout viewEmailInputContainer) {
    this.rootView = rootView;
    this.consentMore = consentMore;
    this.consentOut = consentOut;
    this.editProfileGoBackButton = editProfileGoBackButton;
    this.editProfileSaveBtn = editProfileSaveBtn;
    this.editProfileSaveBtnIcon = editProfileSaveBtnIcon;
    this.edittextSearch = edittextSearch;
    this.etCallMeOn = etCallMeOn;
    this.etDeparment = etDeparment;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etSinceDate = etSinceDate;
    this.etUserEmail = etUserEmail;
    this.iconEdit = iconEdit;
    this.ivAvatar = ivAvatar;
    this.relativeLayout2 = relativeLayout2;
    this.topBar = topBar;
    this.tvCallMeOn = tvCallMeOn;
    this.tvDepartment = tvDepartment;
    this.tvEmail = tvEmail;
    this.tvFirstName = tvFirstName;
    this.tvJobTitle = tvJobTitle;
    this.tvLastName = tvLastName;
    this.tvSinceDate = tvSinceDate;
    this.viewDateInputContainer = viewDateInputContainer;
    this.viewEmailInputContainer = viewEmailInputContainer;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attachment, so the returned root has
   * no parent.
   */
  @NonNull
  public static ActivityEditProfileV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it without
   * a check.
   */
  @NonNull
  public static ActivityEditProfileV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done below rather than passed to the inflater, because with true the inflater
    // would return parent instead of the layout root that bind casts to RelativeLayout.
    View root = inflater.inflate(R.layout.activity_edit_profile_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in the order the fields are declared, stopping at the first absent one. For
   * example, if et_firstName is missing, id still holds R.id.et_firstName when the block is left,
   * so the message names that id, and et_lastName and the later ids are never looked up.
   */
  @NonNull
  public static ActivityEditProfileV2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, whose id goes into the exception.
    int id;
    missingId: {
      // Each lookup assigns id before searching, so after a break id always names the view that
      // failed.
      id = R.id.consent_more;
      TextView consentMore = ViewBindings.findChildViewById(rootView, id);
      if (consentMore == null) {
        break missingId;
      }

      id = R.id.consent_out;
      TextView consentOut = ViewBindings.findChildViewById(rootView, id);
      if (consentOut == null) {
        break missingId;
      }

      id = R.id.editProfileGoBackButton;
      ImageView editProfileGoBackButton = ViewBindings.findChildViewById(rootView, id);
      if (editProfileGoBackButton == null) {
        break missingId;
      }

      id = R.id.editProfileSaveBtn;
      TextView editProfileSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (editProfileSaveBtn == null) {
        break missingId;
      }

      id = R.id.editProfileSaveBtn_icon;
      ImageView editProfileSaveBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (editProfileSaveBtnIcon == null) {
        break missingId;
      }

      id = R.id.edittext_search;
      EditText edittextSearch = ViewBindings.findChildViewById(rootView, id);
      if (edittextSearch == null) {
        break missingId;
      }

      id = R.id.et_callMeOn;
      EditText etCallMeOn = ViewBindings.findChildViewById(rootView, id);
      if (etCallMeOn == null) {
        break missingId;
      }

      id = R.id.et_deparment;
      EditText etDeparment = ViewBindings.findChildViewById(rootView, id);
      if (etDeparment == null) {
        break missingId;
      }

      id = R.id.et_firstName;
      EditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.et_lastName;
      EditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.et_sinceDate;
      EditText etSinceDate = ViewBindings.findChildViewById(rootView, id);
      if (etSinceDate == null) {
        break missingId;
      }

      id = R.id.et_userEmail;
      EditText etUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (etUserEmail == null) {
        break missingId;
      }

      id = R.id.icon_edit;
      TextView iconEdit = ViewBindings.findChildViewById(rootView, id);
      if (iconEdit == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      // The generic lookup result is assigned as ShapeableImageView, so a view of another class
      // under this id fails here with a cast error rather than the missing-view exception.
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_callMeOn;
      TextView tvCallMeOn = ViewBindings.findChildViewById(rootView, id);
      if (tvCallMeOn == null) {
        break missingId;
      }

      id = R.id.tv_department;
      TextView tvDepartment = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartment == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_firstName;
      TextView tvFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstName == null) {
        break missingId;
      }

      id = R.id.tv_jobTitle;
      TextView tvJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJobTitle == null) {
        break missingId;
      }

      id = R.id.tv_lastName;
      TextView tvLastName = ViewBindings.findChildViewById(rootView, id);
      if (tvLastName == null) {
        break missingId;
      }

      id = R.id.tv_sinceDate;
      TextView tvSinceDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSinceDate == null) {
        break missingId;
      }

      id = R.id.view_date_input_container;
      LinearLayout viewDateInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewDateInputContainer == null) {
        break missingId;
      }

      id = R.id.view_email_input_container;
      LinearLayout viewEmailInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewEmailInputContainer == null) {
        break missingId;
      }

      // Reached only after all lookups found their view; the cast requires the layout root to be a
      // RelativeLayout.
      return new ActivityEditProfileV2Binding((RelativeLayout) rootView, consentMore, consentOut,
          editProfileGoBackButton, editProfileSaveBtn, editProfileSaveBtnIcon, edittextSearch,
          etCallMeOn, etDeparment, etFirstName, etLastName, etSinceDate, etUserEmail, iconEdit,
          ivAvatar, relativeLayout2, topBar, tvCallMeOn, tvDepartment, tvEmail, tvFirstName,
          tvJobTitle, tvLastName, tvSinceDate, viewDateInputContainer, viewEmailInputContainer);
    }
    // getResourceName returns the full name in package:type/entry form, so the message points at
    // the exact id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
