/*
 * Binds the network_row layout to typed fields. inflate builds the view tree from that layout and
 * passes its root to bind, which looks up the icon, subtitle and title views under the root and
 * stores them, with the root, in a new instance whose fields are all final. The root must be a
 * RelativeLayout and is exposed both through getRoot and as networkRow, so both give the same
 * view. The first lookup that finds nothing ends bind with a NullPointerException naming that id.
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

public final class NetworkRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout networkRow;

  @NonNull
  public final ImageView networkRowIcon;

  @NonNull
  public final TextView networkRowSubtitle;

  @NonNull
  public final TextView networkRowTitle;

  private NetworkRowBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout networkRow,
      @NonNull ImageView networkRowIcon, @NonNull TextView networkRowSubtitle,
      @NonNull TextView networkRowTitle) {
    this.rootView = rootView;
    this.networkRow = networkRow;
    this.networkRowIcon = networkRowIcon;
    this.networkRowSubtitle = networkRowSubtitle;
    this.networkRowTitle = networkRowTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply the root's layout params while still
    // returning the inflated root. With attach set to true the inflater would return parent
    // instead, and bind would then search the wrong view. A true attachToParent therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.network_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkRowBinding bind(@NonNull View rootView) {
    // Records the id being looked up so that a missing view can be named in the exception.
    int id;
    missingId: {
      // networkRow is the root itself, not a looked-up child. The cast throws ClassCastException
      // if the layout's top view is not a RelativeLayout.
      RelativeLayout networkRow = (RelativeLayout) rootView;

      id = R.id.network_row_icon;
      ImageView networkRowIcon = ViewBindings.findChildViewById(rootView, id);
      if (networkRowIcon == null) {
        break missingId;
      }

      id = R.id.network_row_subtitle;
      TextView networkRowSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (networkRowSubtitle == null) {
        break missingId;
      }

      id = R.id.network_row_title;
      TextView networkRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (networkRowTitle == null) {
        break missingId;
      }

      return new NetworkRowBinding((RelativeLayout) rootView, networkRow, networkRowIcon,
          networkRowSubtitle, networkRowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
