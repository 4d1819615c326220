/*
 * Wraps the consent switch layout, whose top-level view is a ConsentGatewaySwitch holding a left
 * label, a right label and a thumb, all TextViews. It can be inflated on its own, or bound
 * directly to an already inflated root, which is how ConsentGatewayActivityBinding wraps the
 * switch included in its screen. bind either returns a binding with all three children or throws.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;
import com.daldanix.login.ConsentGatewaySwitch;

public final class ConsentGatewaySwitchBinding implements ViewBinding {
  /**
   * Typed as ConsentGatewaySwitch, so bind's cast succeeds only when the layout root is that
   * custom view class.
   */
  @NonNull
  private final ConsentGatewaySwitch rootView;

  @NonNull
  public final TextView cgswitchLabelLeft;

  @NonNull
  public final TextView cgswitchLabelRight;

  @NonNull
  public final TextView cgswitchThumb;

  private ConsentGatewaySwitchBinding(@NonNull ConsentGatewaySwitch rootView,
      @NonNull TextView cgswitchLabelLeft, @NonNull TextView cgswitchLabelRight,
      @NonNull TextView cgswitchThumb) {
    this.rootView = rootView;
    this.cgswitchLabelLeft = cgswitchLabelLeft;
    this.cgswitchLabelRight = cgswitchLabelRight;
    this.cgswitchThumb = cgswitchThumb;
  }

  @Override
  @NonNull
  public ConsentGatewaySwitch getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsentGatewaySwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsentGatewaySwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps root as the inflated switch rather than the parent.
    // Attaching is then done by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.consent_gateway_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsentGatewaySwitchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run left label, right label, thumb; the first one found absent is the ID named in
    // the exception.
    missingId: {
      id = R.id.cgswitch_label_left;
      TextView cgswitchLabelLeft = ViewBindings.findChildViewById(rootView, id);
      if (cgswitchLabelLeft == null) {
        break missingId;
      }

      id = R.id.cgswitch_label_right;
      TextView cgswitchLabelRight = ViewBindings.findChildViewById(rootView, id);
      if (cgswitchLabelRight == null) {
        break missingId;
      }

      id = R.id.cgswitch_thumb;
      TextView cgswitchThumb = ViewBindings.findChildViewById(rootView, id);
      if (cgswitchThumb == null) {
        break missingId;
      }

      return new ConsentGatewaySwitchBinding((ConsentGatewaySwitch) rootView, cgswitchLabelLeft,
          cgswitchLabelRight, cgswitchThumb);
    }
    // The message carries the resource name, not the raw integer, so a missing view in this nested
    // layout can be told apart from one in the enclosing screen.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
