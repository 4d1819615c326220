/*
 * Wraps the views of the user_profile_activity layout so callers reach them through typed fields
 * instead of repeated lookups. Callers obtain an instance through either inflate overload, which
 * builds the layout and hands its root to bind, or by calling bind directly on a root that already
 * exists. bind resolves every required child by ID and builds the object only when all are found;
 * otherwise it throws an exception naming the first missing view. After construction the fields
 * never change, so a binding stays tied to the one view tree it was built from.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;
import com.daldanix.core.views.AutoResizeTextView;

public final class UserProfileActivityBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot typed as RelativeLayout; bind casts the given root to
   * this type, so a root of another class fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ConstraintLayout headLayout;

  @NonNull
  public final TextView jobtitleLabel;

  /**
   * Each of the five rows (department, email, location, name, phone) is bound as a LinearLayout
   * container plus a title TextView and a field TextView, all required by bind.
   */
  @NonNull
  public final TextView userDepartmentField;

  @NonNull
  public final LinearLayout userDepartmentLayout;

  @NonNull
  public final TextView userDepartmentTitle;

  @NonNull
  public final TextView userEmailField;

  @NonNull
  public final LinearLayout userEmailLayout;

  @NonNull
  public final TextView userEmailTitle;

  @NonNull
  public final TextView userLocationField;

  @NonNull
  public final LinearLayout userLocationLayout;

  @NonNull
  public final TextView userLocationTitle;

  @NonNull
  public final TextView userNameField;

  @NonNull
  public final LinearLayout userNameLayout;

  @NonNull
  public final TextView userNameTitle;

  @NonNull
  public final TextView userPhoneField;

  @NonNull
  public final LinearLayout userPhoneLayout;

  @NonNull
  public final TextView userPhoneTitle;

  /**
   * Typed as the project's AutoResizeTextView, so bind only matches a view of that class under the
   * usernameLabel ID.
   */
  @NonNull
  public final AutoResizeTextView usernameLabel;

  /**
   * Private, so every instance comes from bind, which passes the root and all nineteen views only
   * after each lookup has succeeded.
   */
  private UserProfileActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatarImage,
      @NonNull ConstraintLayout headLayout, @NonNull TextView jobtitleLabel,
      @NonNull TextView userDepartmentField, @NonNull LinearLayout userDepartmentLayout,
      @NonNull TextView userDepartmentTitle, @NonNull TextView userEmailField,
      @NonNull LinearLayout userEmailLayout, @NonNull TextView userEmailTitle,
      @NonNull TextView userLocationField, @NonNull LinearLayout userLocationLayout,
      @NonNull TextView userLocationTitle, @NonNull TextView userNameField,
      @NonNull LinearLayout userNameLayout, @NonNull TextView userNameTitle,
      @NonNull TextView userPhoneField, @NonNull LinearLayout userPhoneLayout,
      @NonNull TextView userPhoneTitle, @NonNull AutoResizeTextView usernameLabel) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.headLayout = headLayout;
    this.jobtitleLabel = jobtitleLabel;
    this.userDepartmentField = userDepartmentField;
    this.userDepartmentLayout = userDepartmentLayout;
    this.userDepartmentTitle = userDepartmentTitle;
    this.userEmailField = userEmailField;
    this.userEmailLayout = userEmailLayout;
    this.userEmailTitle = userEmailTitle;
    this.userLocationField = userLocationField;
    this.userLocationLayout = userLocationLayout;
    this.userLocationTitle = userLocationTitle;
    this.userNameField = userNameField;
    this.userNameLayout = userNameLayout;
    this.userNameTitle = userNameTitle;
    this.userPhoneField = userPhoneField;
    this.userPhoneLayout = userPhoneLayout;
    this.userPhoneTitle = userPhoneTitle;
    this.usernameLabel = usernameLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same layout root that bind received, which is what a host places on screen.
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container
   * until it is added somewhere.
   */
  @NonNull
  public static UserProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given: the parent still supplies
    // layout params for the root, but attaching is left to the next step so that bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.user_profile_activity, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, while id still
    // holds the ID that was being looked up at that moment.
    missingId: {
      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in the order of the constructor arguments, so when several views are missing
      // the exception names only the first one checked.
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.headLayout;
      ConstraintLayout headLayout = ViewBindings.findChildViewById(rootView, id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.jobtitleLabel;
      TextView jobtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (jobtitleLabel == null) {
        break missingId;
      }

      id = R.id.user_department_field;
      TextView userDepartmentField = ViewBindings.findChildViewById(rootView, id);
      if (userDepartmentField == null) {
        break missingId;
      }

      id = R.id.user_department_layout;
      LinearLayout userDepartmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (userDepartmentLayout == null) {
        break missingId;
      }

      id = R.id.user_department_title;
      TextView userDepartmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (userDepartmentTitle == null) {
        break missingId;
      }

      id = R.id.user_email_field;
      TextView userEmailField = ViewBindings.findChildViewById(rootView, id);
      if (userEmailField == null) {
        break missingId;
      }

      id = R.id.user_email_layout;
      LinearLayout userEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (userEmailLayout == null) {
        break missingId;
      }

      id = R.id.user_email_title;
      TextView userEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (userEmailTitle == null) {
        break missingId;
      }

      id = R.id.user_location_field;
      TextView userLocationField = ViewBindings.findChildViewById(rootView, id);
      if (userLocationField == null) {
        break missingId;
      }

      id = R.id.user_location_layout;
      LinearLayout userLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLocationLayout == null) {
        break missingId;
      }

      id = R.id.user_location_title;
      TextView userLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (userLocationTitle == null) {
        break missingId;
      }

      id = R.id.user_name_field;
      TextView userNameField = ViewBindings.findChildViewById(rootView, id);
      if (userNameField == null) {
        break missingId;
      }

      id = R.id.user_name_layout;
      LinearLayout userNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (userNameLayout == null) {
        break missingId;
      }

      id = R.id.user_name_title;
      TextView userNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (userNameTitle == null) {
        break missingId;
      }

      id = R.id.user_phone_field;
      TextView userPhoneField = ViewBindings.findChildViewById(rootView, id);
      if (userPhoneField == null) {
        break missingId;
      }

      id = R.id.user_phone_layout;
      LinearLayout userPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (userPhoneLayout == null) {
        break missingId;
      }

      id = R.id.user_phone_title;
      TextView userPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (userPhoneTitle == null) {
        break missingId;
      }

      id = R.id.usernameLabel;
      AutoResizeTextView usernameLabel = ViewBindings.findChildViewById(rootView, id);
      if (usernameLabel == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null, which is why every field can be
      // marked NonNull.
      return new UserProfileActivityBinding((RelativeLayout) rootView, avatarImage, headLayout,
          jobtitleLabel, userDepartmentField, userDepartmentLayout, userDepartmentTitle,
          userEmailField, userEmailLayout, userEmailTitle, userLocationField, userLocationLayout,
          userLocationTitle, userNameField, userNameLayout, userNameTitle, userPhoneField,
          userPhoneLayout, userPhoneTitle, usernameLabel);
    }
    // getResourceName turns the numeric ID into its package:id/entry form; if user_email_field
    // were the first missing view, the message would end in id/user_email_field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
