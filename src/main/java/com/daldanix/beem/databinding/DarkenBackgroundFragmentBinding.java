/*
 * Binds a layout whose LinearLayout root contains a single FrameLayout used as a darkening
 * overlay. inflate builds the tree and hands its root to bind. bind requires that one child and
 * throws with its resource name when it is absent.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

public final class DarkenBackgroundFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child of the root, not the root itself; getRoot returns the surrounding LinearLayout.
   */
  @NonNull
  public final FrameLayout darkenBackground;

  private DarkenBackgroundFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout darkenBackground) {
    this.rootView = rootView;
    this.darkenBackground = darkenBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DarkenBackgroundFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DarkenBackgroundFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as this layout's own top view, which bind expects.
    View root = inflater.inflate(R.layout.darken_background_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DarkenBackgroundFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one required view, any failure here always reports darken_background.
      id = R.id.darken_background;
      FrameLayout darkenBackground = ViewBindings.findChildViewById(rootView, id);
      if (darkenBackground == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different top-level class throws
      // ClassCastException here.
      return new DarkenBackgroundFragmentBinding((LinearLayout) rootView, darkenBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
