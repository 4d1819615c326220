/*
 * Binds the views of layout R.layout.activity_about to typed final fields. inflate builds the view
 * tree and passes it to bind, which looks up six required children by id in a fixed order. bind
 * either returns a binding holding all of them or throws NullPointerException naming the first one
 * absent. Callers then reach the views through the public fields and the root through getRoot.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aboutButtonBack;

  @NonNull
  public final TextView aboutFootnote;

  @NonNull
  public final ImageView aboutLogo;

  @NonNull
  public final TextView aboutTitle;

  @NonNull
  public final TextView navigateToTermsPdf;

  @NonNull
  public final TextView versionCode;

  /**
   * Private, and called only from bind after every lookup has returned non-null, so each field
   * holds a found view.
   */
  private ActivityAboutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView aboutButtonBack, @NonNull TextView aboutFootnote,
      @NonNull ImageView aboutLogo, @NonNull TextView aboutTitle,
      @NonNull TextView navigateToTermsPdf, @NonNull TextView versionCode) {
    this.rootView = rootView;
    this.aboutButtonBack = aboutButtonBack;
    this.aboutFootnote = aboutFootnote;
    this.aboutLogo = aboutLogo;
    this.aboutTitle = aboutTitle;
    this.navigateToTermsPdf = navigateToTermsPdf;
    this.versionCode = versionCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout's root is inflated with no container and nothing is
   * attached.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; when attachToParent is true the root is added afterwards
    // with addView, which needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      id = R.id.about_button_back;
      TextView aboutButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (aboutButtonBack == null) {
        break missingId;
      }

      id = R.id.about_footnote;
      TextView aboutFootnote = ViewBindings.findChildViewById(rootView, id);
      if (aboutFootnote == null) {
        break missingId;
      }

      id = R.id.about_logo;
      ImageView aboutLogo = ViewBindings.findChildViewById(rootView, id);
      if (aboutLogo == null) {
        break missingId;
      }

      id = R.id.about_title;
      TextView aboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitle == null) {
        break missingId;
      }

      id = R.id.navigateToTermsPdf;
      TextView navigateToTermsPdf = ViewBindings.findChildViewById(rootView, id);
      if (navigateToTermsPdf == null) {
        break missingId;
      }

      id = R.id.version_code;
      TextView versionCode = ViewBindings.findChildViewById(rootView, id);
      if (versionCode == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root type
      // throws ClassCastException here instead of the missing-view error.
      return new ActivityAboutBinding((RelativeLayout) rootView, aboutButtonBack, aboutFootnote,
          aboutLogo, aboutTitle, navigateToTermsPdf, versionCode);
    }
    // Turns the numeric id of the first missing view into its resource name, so the exception
    // message names it readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
