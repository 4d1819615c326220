/*
 * Wraps the views of the camera_activity layout in typed final fields so callers reach them
 * without repeated id lookups. Both inflate methods end in bind, and a caller may also pass an
 * already inflated root to bind directly. bind looks up fourteen child views by id in a fixed
 * order and builds the holder only when every one is present; otherwise it throws, naming the
 * first absent id. The root must be a RelativeLayout, since bind casts it to one and getRoot
 * returns it with that type.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;
import com.daldanix.core.views.SquareRelativeLayout;

public final class CameraActivityBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is the same object that was passed to bind, cast
   * to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonAction;

  @NonNull
  public final ImageView buttonFlash;

  @NonNull
  public final ImageView buttonFlip;

  @NonNull
  public final ImageView buttonSwitch;

  @NonNull
  public final EditText cameraLog;

  @NonNull
  public final TextView labelTimer;

  @NonNull
  public final TextView labelTitle;

  /**
   * Typed as the app's SquareRelativeLayout, so the layout must declare layout_lens with that
   * class, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final SquareRelativeLayout layoutLens;

  @NonNull
  public final TextureView lens;

  @NonNull
  public final SurfaceView playerView;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final ImageView topbarBackButton;

  @NonNull
  public final TextView topbarNextButton;

  @NonNull
  public final View viewTimerBar;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null;
   * the NonNull marks on the fields rely on that.
   */
  private CameraActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonAction,
      @NonNull ImageView buttonFlash, @NonNull ImageView buttonFlip, @NonNull ImageView buttonSwitch,
      @NonNull EditText cameraLog, @NonNull TextView labelTimer, @NonNull TextView labelTitle,
      @NonNull SquareRelativeLayout layoutLens, @NonNull TextureView lens,
      @NonNull SurfaceView playerView, @NonNull RelativeLayout topBar,
      @NonNull ImageView topbarBackButton, @NonNull TextView topbarNextButton,
      @NonNull View viewTimerBar) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.buttonFlash = buttonFlash;
    this.buttonFlip = buttonFlip;
    this.buttonSwitch = buttonSwitch;
    this.cameraLog = cameraLog;
    this.labelTimer = labelTimer;
    this.labelTitle = labelTitle;
    this.layoutLens = layoutLens;
    this.lens = lens;
    this.playerView = playerView;
    this.topBar = topBar;
    this.topbarBackButton = topbarBackButton;
    this.topbarNextButton = topbarNextButton;
    this.viewTimerBar = viewTimerBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root layout_ attributes are not turned into
   * LayoutParams; the caller supplies them when adding the view somewhere.
   */
  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, and parent.addView does it afterwards, so bind runs on the
   * layout's own root rather than on parent. Passing parent to the inflater still lets it build
   * LayoutParams of the parent's type. attachToParent true needs a non-null parent.
   */
  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The lookups run in field order, so only the first absent view is reported. If buttonFlash
    // and lens were both missing, id would still hold R.id.buttonFlash at the break, and the
    // message would name that one.
    missingId: {
      id = R.id.buttonAction;
      ImageView buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.buttonFlash;
      ImageView buttonFlash = ViewBindings.findChildViewById(rootView, id);
      if (buttonFlash == null) {
        break missingId;
      }

      id = R.id.buttonFlip;
      ImageView buttonFlip = ViewBindings.findChildViewById(rootView, id);
      if (buttonFlip == null) {
        break missingId;
      }

      id = R.id.buttonSwitch;
      ImageView buttonSwitch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSwitch == null) {
        break missingId;
      }

      id = R.id.camera_log;
      EditText cameraLog = ViewBindings.findChildViewById(rootView, id);
      if (cameraLog == null) {
        break missingId;
      }

      id = R.id.labelTimer;
      TextView labelTimer = ViewBindings.findChildViewById(rootView, id);
      if (labelTimer == null) {
        break missingId;
      }

      id = R.id.labelTitle;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.layout_lens;
      SquareRelativeLayout layoutLens = ViewBindings.findChildViewById(rootView, id);
      if (layoutLens == null) {
        break missingId;
      }

      id = R.id.lens;
      TextureView lens = ViewBindings.findChildViewById(rootView, id);
      if (lens == null) {
        break missingId;
      }

      id = R.id.playerView;
      SurfaceView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.topBar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.topbarBackButton;
      ImageView topbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (topbarBackButton == null) {
        break missingId;
      }

      id = R.id.topbarNextButton;
      TextView topbarNextButton = ViewBindings.findChildViewById(rootView, id);
      if (topbarNextButton == null) {
        break missingId;
      }

      id = R.id.viewTimerBar;
      View viewTimerBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTimerBar == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new CameraActivityBinding((RelativeLayout) rootView, buttonAction, buttonFlash,
          buttonFlip, buttonSwitch, cameraLog, labelTimer, labelTitle, layoutLens, lens,
          playerView, topBar, topbarBackButton, topbarNextButton, viewTimerBar);
    }
    // getResourceName returns the full package:type/entry form, so a missing camera_log gives a
    // name ending in id/camera_log rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
