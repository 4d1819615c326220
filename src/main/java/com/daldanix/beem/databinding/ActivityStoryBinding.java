/*
 * Wraps the activity_story layout, giving typed access to its story screen views: top bar,
 * progress strip, page pips, slide images and text, like controls and footer. The inflate
 * overloads build the view tree and pass it to bind. bind checks twelve children by id in a fixed
 * order and builds the binding only if all are present. When a lookup fails, it throws naming the
 * first missing id, so later views are never searched.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

/**
 * A view binding generated from a layout resource file.
 *
 * It contains references to all views in the layout file, and can be used to read and modify
 * those views without the need for {@link android.view.View#findViewById(int)}.
 */
public final class ActivityStoryBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to ConstraintLayout, so a root of another type
   * fails with a ClassCastException before any binding is made.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout guideline helper; it is looked up by id like the other views and must be
   * present for bind to succeed.
   */
  @NonNull
  public final Guideline centerline;

  /**
   * The same object as rootView, not a separate child: bind assigns the root here without a
   * lookup, so it has no missing-view check and changing it changes the root.
   */
  @NonNull
  public final ConstraintLayout highlightRoot;

  @NonNull
  public final LinearLayout pagePips;

  @NonNull
  public final TextView storyButtonClose;

  @NonNull
  public final ConstraintLayout storyFooter;

  @NonNull
  public final LinearLayout storyProgress;

  @NonNull
  public final TextView storySlideButtonLike;

  @NonNull
  public final FrameLayout storySlideImages;

  @NonNull
  public final TextView storySlideLabelLikes;

  @NonNull
  public final TextSwitcher storySlideText;

  @NonNull
  public final TextView storySubtitle;

  @NonNull
  public final TextView storyTitle;

  @NonNull
  public final ConstraintLayout storyTopBar;

  /**
   * Private, so every instance comes from bind with all fourteen references already checked or
   * taken from the root.
   */
  private ActivityStoryBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline centerline,
      @NonNull ConstraintLayout highlightRoot, @NonNull LinearLayout pagePips,
      @NonNull TextView storyButtonClose, @NonNull ConstraintLayout storyFooter,
      @NonNull LinearLayout storyProgress, @NonNull TextView storySlideButtonLike,
      @NonNull FrameLayout storySlideImages, @NonNull TextView storySlideLabelLikes,
      @NonNull TextSwitcher storySlideText, @NonNull TextView storySubtitle,
      @NonNull TextView storyTitle, @NonNull ConstraintLayout storyTopBar) {
    this.rootView = rootView;
    this.centerline = centerline;
    this.highlightRoot = highlightRoot;
    this.pagePips = pagePips;
    this.storyButtonClose = storyButtonClose;
    this.storyFooter = storyFooter;
    this.storyProgress = storyProgress;
    this.storySlideButtonLike = storySlideButtonLike;
    this.storySlideImages = storySlideImages;
    this.storySlideLabelLikes = storySlideLabelLikes;
    this.storySlideText = storySlideText;
    this.storySubtitle = storySubtitle;
    this.storyTitle = storyTitle;
    this.storyTopBar = storyTopBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the root detached and without container layout params; the
   * caller must attach getRoot.
   */
  @NonNull
  public static ActivityStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false for the inflater, so a given parent only shapes layout params;
   * attaching, if requested, happens through addView before bind.
   */
  @NonNull
  public static ActivityStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoryBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block with id still set to the failing id, which the
    // code below uses for the message; success returns from inside.
    missingId: {
      // The first lookup; if centerline is missing, the error names it and no later view is
      // searched.
      id = R.id.centerline;
      Guideline centerline = ViewBindings.findChildViewById(rootView, id);
      if (centerline == null) {
        break missingId;
      }

      // Uses the root itself rather than a child lookup, so id is not updated and no null check
      // follows.
      ConstraintLayout highlightRoot = (ConstraintLayout) rootView;

      id = R.id.page_pips;
      LinearLayout pagePips = ViewBindings.findChildViewById(rootView, id);
      if (pagePips == null) {
        break missingId;
      }

      id = R.id.story_button_close;
      TextView storyButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (storyButtonClose == null) {
        break missingId;
      }

      id = R.id.story_footer;
      ConstraintLayout storyFooter = ViewBindings.findChildViewById(rootView, id);
      if (storyFooter == null) {
        break missingId;
      }

      id = R.id.story_progress;
      LinearLayout storyProgress = ViewBindings.findChildViewById(rootView, id);
      if (storyProgress == null) {
        break missingId;
      }

      id = R.id.story_slide_button_like;
      TextView storySlideButtonLike = ViewBindings.findChildViewById(rootView, id);
      if (storySlideButtonLike == null) {
        break missingId;
      }

      id = R.id.story_slide_images;
      FrameLayout storySlideImages = ViewBindings.findChildViewById(rootView, id);
      if (storySlideImages == null) {
        break missingId;
      }

      id = R.id.story_slide_label_likes;
      TextView storySlideLabelLikes = ViewBindings.findChildViewById(rootView, id);
      if (storySlideLabelLikes == null) {
        break missingId;
      }

      // The generic lookup result is cast to the declared type when assigned, so a view with this
      // id of another class throws ClassCastException instead of reaching the null check.
      id = R.id.story_slide_text;
      TextSwitcher storySlideText = ViewBindings.findChildViewById(rootView, id);
      if (storySlideText == null) {
        break missingId;
      }

      id = R.id.story_subtitle;
      TextView storySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (storySubtitle == null) {
        break missingId;
      }

      id = R.id.story_title;
      TextView storyTitle = ViewBindings.findChildViewById(rootView, id);
      if (storyTitle == null) {
        break missingId;
      }

      id = R.id.story_top_bar;
      ConstraintLayout storyTopBar = ViewBindings.findChildViewById(rootView, id);
      if (storyTopBar == null) {
        break missingId;
      }

      // rootView is cast again here and, like highlightRoot, refers to the same view, so the
      // binding holds one object under two names.
      return new ActivityStoryBinding((ConstraintLayout) rootView, centerline, highlightRoot,
          pagePips, storyButtonClose, storyFooter, storyProgress, storySlideButtonLike,
          storySlideImages, storySlideLabelLikes, storySlideText, storySubtitle, storyTitle,
          storyTopBar);
    }
    // Reached only on a miss; getResourceName turns the last assigned id into its
    // package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
