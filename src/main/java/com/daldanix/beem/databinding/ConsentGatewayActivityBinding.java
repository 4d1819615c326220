/*
 * Wraps the consent gateway screen layout, giving typed access to its title, explanation and
 * consent labels, the scrolling list of personal-data items, the policy button, the logo and a
 * nested consent switch. Callers either inflate the layout through inflate, which passes the new
 * root to bind, or hand an existing root straight to bind. bind looks up every required child by
 * ID under the root and builds the binding only when all are found. The switch is wrapped in its
 * own ConsentGatewaySwitchBinding, so its thumb and side labels are reached through
 * cgatewaySwitchConsent.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

public final class ConsentGatewayActivityBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, and typed as RelativeLayout because bind casts the root to that
   * class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView cgatewayButtonPolicy;

  @NonNull
  public final TextView cgatewayLabelConsent;

  @NonNull
  public final TextView cgatewayLabelNoConsent;

  @NonNull
  public final TextView cgatewayLabelPii;

  @NonNull
  public final TextView cgatewayLabelTitle;

  @NonNull
  public final TextView cgatewayLabelWhy;

  @NonNull
  public final ScrollView cgatewayScrollPii;

  @NonNull
  public final LinearLayout cgatewayStackPii;

  /**
   * Holds a nested binding, not a raw view, so the switch's children are reached as
   * cgatewaySwitchConsent.cgswitchThumb and its two label fields.
   */
  @NonNull
  public final ConsentGatewaySwitchBinding cgatewaySwitchConsent;

  @NonNull
  public final ImageView logo;

  private ConsentGatewayActivityBinding(@NonNull RelativeLayout rootView, @NonNull TextView appName,
      @NonNull TextView cgatewayButtonPolicy, @NonNull TextView cgatewayLabelConsent,
      @NonNull TextView cgatewayLabelNoConsent, @NonNull TextView cgatewayLabelPii,
      @NonNull TextView cgatewayLabelTitle, @NonNull TextView cgatewayLabelWhy,
      @NonNull ScrollView cgatewayScrollPii, @NonNull LinearLayout cgatewayStackPii,
      @NonNull ConsentGatewaySwitchBinding cgatewaySwitchConsent, @NonNull ImageView logo) {
    this.rootView = rootView;
    this.appName = appName;
    this.cgatewayButtonPolicy = cgatewayButtonPolicy;
    this.cgatewayLabelConsent = cgatewayLabelConsent;
    this.cgatewayLabelNoConsent = cgatewayLabelNoConsent;
    this.cgatewayLabelPii = cgatewayLabelPii;
    this.cgatewayLabelTitle = cgatewayLabelTitle;
    this.cgatewayLabelWhy = cgatewayLabelWhy;
    this.cgatewayScrollPii = cgatewayScrollPii;
    this.cgatewayStackPii = cgatewayStackPii;
    this.cgatewaySwitchConsent = cgatewaySwitchConsent;
    this.logo = logo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsentGatewayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout parameters are applied and the returned root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsentGatewayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root rather than the
    // parent; the parent only supplies layout parameters. When attachToParent is true, parent must
    // be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.consent_gateway_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsentGatewayActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, and the first null result breaks out with id
    // still naming that view; if both cgateway_label_why and logo are absent, only
    // cgateway_label_why is reported.
    missingId: {
      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.cgateway_button_policy;
      TextView cgatewayButtonPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cgatewayButtonPolicy == null) {
        break missingId;
      }

      id = R.id.cgateway_label_consent;
      TextView cgatewayLabelConsent = ViewBindings.findChildViewById(rootView, id);
      if (cgatewayLabelConsent == null) {
        break missingId;
      }

      id = R.id.cgateway_label_no_consent;
      TextView cgatewayLabelNoConsent = ViewBindings.findChildViewById(rootView, id);
      if (cgatewayLabelNoConsent == null) {
        break missingId;
      }

      id = R.id.cgateway_label_pii;
      TextView cgatewayLabelPii = ViewBindings.findChildViewById(rootView, id);
      if (cgatewayLabelPii == null) {
        break missingId;
      }

      id = R.id.cgateway_label_title;
      TextView cgatewayLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (cgatewayLabelTitle == null) {
        break missingId;
      }

      id = R.id.cgateway_label_why;
      TextView cgatewayLabelWhy = ViewBindings.findChildViewById(rootView, id);
      if (cgatewayLabelWhy == null) {
        break missingId;
      }

      id = R.id.cgateway_scroll_pii;
      ScrollView cgatewayScrollPii = ViewBindings.findChildViewById(rootView, id);
      if (cgatewayScrollPii == null) {
        break missingId;
      }

      id = R.id.cgateway_stack_pii;
      LinearLayout cgatewayStackPii = ViewBindings.findChildViewById(rootView, id);
      if (cgatewayStackPii == null) {
        break missingId;
      }

      id = R.id.cgateway_switch_consent;
      View cgatewaySwitchConsent = ViewBindings.findChildViewById(rootView, id);
      if (cgatewaySwitchConsent == null) {
        break missingId;
      }
      // The switch is bound at once, so a missing child inside it makes
      // ConsentGatewaySwitchBinding.bind throw with that child's ID before logo is checked.
      ConsentGatewaySwitchBinding cgatewaySwitchConsentBinding = ConsentGatewaySwitchBinding.bind(cgatewaySwitchConsent);

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a RelativeLayout; any other class
      // fails with ClassCastException, and only after every child lookup has succeeded.
      return new ConsentGatewayActivityBinding((RelativeLayout) rootView, appName,
          cgatewayButtonPolicy, cgatewayLabelConsent, cgatewayLabelNoConsent, cgatewayLabelPii,
          cgatewayLabelTitle, cgatewayLabelWhy, cgatewayScrollPii, cgatewayStackPii,
          cgatewaySwitchConsentBinding, logo);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name for the message, so bind either throws or returns a complete
    // binding, never null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
