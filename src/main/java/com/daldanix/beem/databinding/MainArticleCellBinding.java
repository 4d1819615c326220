/*
 * Wraps the inflated main_article_cell layout in an object that exposes its root RelativeLayout
 * and twenty required child views as final fields, so callers never look views up by id
 * themselves. Both inflate overloads build the view tree from the layout resource and then hand
 * the root to bind, which is the single place where children are found and checked. The first
 * required child that cannot be found stops binding with a NullPointerException naming that id, so
 * any binding returned has every field non-null. Instances are immutable once built and hold only
 * references into the view tree they were bound to.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

public final class MainArticleCellBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView articleBookmark;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RelativeLayout bar;

  /**
   * Declared as plain View, so the layout may use any view class for this id without failing the
   * lookup in bind.
   */
  @NonNull
  public final View cellHR;

  @NonNull
  public final LinearLayout cellPanel;

  @NonNull
  public final TextView channelTitle;

  @NonNull
  public final RelativeLayout commentHitTarget;

  @NonNull
  public final TextView iconComment;

  @NonNull
  public final TextView iconShares;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView labelComment;

  @NonNull
  public final TextView labelShares;

  @NonNull
  public final TextView publishingDate;

  @NonNull
  public final RelativeLayout sharesHitTarget;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView upvote;

  @NonNull
  public final RelativeLayout upvoteHitTarget;

  @NonNull
  public final ProgressBar upvoteSpinner;

  @NonNull
  public final TextView viewCountText;

  /**
   * Private, so bind is the only path that creates instances, and every argument it passes has
   * already passed a null check.
   */
  private MainArticleCellBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView articleBookmark, @NonNull ImageView avatar, @NonNull RelativeLayout bar,
      @NonNull View cellHR, @NonNull LinearLayout cellPanel, @NonNull TextView channelTitle,
      @NonNull RelativeLayout commentHitTarget, @NonNull TextView iconComment,
      @NonNull TextView iconShares, @NonNull ImageView imageView, @NonNull TextView labelComment,
      @NonNull TextView labelShares, @NonNull TextView publishingDate,
      @NonNull RelativeLayout sharesHitTarget, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull TextView tvLike, @NonNull TextView upvote, @NonNull RelativeLayout upvoteHitTarget,
      @NonNull ProgressBar upvoteSpinner, @NonNull TextView viewCountText) {
    this.rootView = rootView;
    this.articleBookmark = articleBookmark;
    this.avatar = avatar;
    this.bar = bar;
    this.cellHR = cellHR;
    this.cellPanel = cellPanel;
    this.channelTitle = channelTitle;
    this.commentHitTarget = commentHitTarget;
    this.iconComment = iconComment;
    this.iconShares = iconShares;
    this.imageView = imageView;
    this.labelComment = labelComment;
    this.labelShares = labelShares;
    this.publishingDate = publishingDate;
    this.sharesHitTarget = sharesHitTarget;
    this.subtitle = subtitle;
    this.title = title;
    this.tvLike = tvLike;
    this.upvote = upvote;
    this.upvoteHitTarget = upvoteHitTarget;
    this.upvoteSpinner = upvoteSpinner;
    this.viewCountText = viewCountText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no container to build layout params from for the
   * root, and nothing is attached.
   */
  @NonNull
  public static MainArticleCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainArticleCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params for the root;
    // attachToRoot stays false so that attaching happens below, under the caller's flag.
    View root = inflater.inflate(R.layout.main_article_cell, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws.
      parent.addView(root);
    }
    // Binding runs after any attach, so the returned object refers to the same root that was added
    // to the parent.
    return bind(root);
  }

  /**
   * Accepts any view, but the root must be a RelativeLayout for the cast at the end, and each of
   * the twenty ids must be found under it.
   */
  @NonNull
  public static MainArticleCellBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one leaves the block with its id.
    int id;
    // Success returns from inside the block, so code after it runs only after a break, with id
    // still holding the id that failed.
    missingId: {
      id = R.id.article_bookmark;
      // The assignment casts the found view to the field's type, so a view with this id but of
      // another class fails with ClassCastException rather than the missing-view error.
      TextView articleBookmark = ViewBindings.findChildViewById(rootView, id);
      if (articleBookmark == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bar;
      RelativeLayout bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.cellHR;
      View cellHR = ViewBindings.findChildViewById(rootView, id);
      if (cellHR == null) {
        break missingId;
      }

      id = R.id.cellPanel;
      LinearLayout cellPanel = ViewBindings.findChildViewById(rootView, id);
      if (cellPanel == null) {
        break missingId;
      }

      id = R.id.channel_title;
      TextView channelTitle = ViewBindings.findChildViewById(rootView, id);
      if (channelTitle == null) {
        break missingId;
      }

      id = R.id.comment_hit_target;
      RelativeLayout commentHitTarget = ViewBindings.findChildViewById(rootView, id);
      if (commentHitTarget == null) {
        break missingId;
      }

      id = R.id.icon_comment;
      TextView iconComment = ViewBindings.findChildViewById(rootView, id);
      if (iconComment == null) {
        break missingId;
      }

      id = R.id.icon_shares;
      TextView iconShares = ViewBindings.findChildViewById(rootView, id);
      if (iconShares == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.label_comment;
      TextView labelComment = ViewBindings.findChildViewById(rootView, id);
      if (labelComment == null) {
        break missingId;
      }

      id = R.id.label_shares;
      TextView labelShares = ViewBindings.findChildViewById(rootView, id);
      if (labelShares == null) {
        break missingId;
      }

      id = R.id.publishing_date;
      TextView publishingDate = ViewBindings.findChildViewById(rootView, id);
      if (publishingDate == null) {
        break missingId;
      }

      id = R.id.shares_hit_target;
      RelativeLayout sharesHitTarget = ViewBindings.findChildViewById(rootView, id);
      if (sharesHitTarget == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_like;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.upvote;
      TextView upvote = ViewBindings.findChildViewById(rootView, id);
      if (upvote == null) {
        break missingId;
      }

      id = R.id.upvote_hit_target;
      RelativeLayout upvoteHitTarget = ViewBindings.findChildViewById(rootView, id);
      if (upvoteHitTarget == null) {
        break missingId;
      }

      id = R.id.upvote_spinner;
      ProgressBar upvoteSpinner = ViewBindings.findChildViewById(rootView, id);
      if (upvoteSpinner == null) {
        break missingId;
      }

      id = R.id.view_count_text;
      TextView viewCountText = ViewBindings.findChildViewById(rootView, id);
      if (viewCountText == null) {
        break missingId;
      }

      // All twenty children are known non-null here, and they are passed in the same order the
      // constructor declares its parameters.
      return new MainArticleCellBinding((RelativeLayout) rootView, articleBookmark, avatar, bar,
          cellHR, cellPanel, channelTitle, commentHitTarget, iconComment, iconShares, imageView,
          labelComment, labelShares, publishingDate, sharesHitTarget, subtitle, title, tvLike,
          upvote, upvoteHitTarget, upvoteSpinner, viewCountText);
    }
    // If, say, the bookmark view is found but the avatar is not, id equals R.id.avatar, and
    // getResourceName turns it into the package:id/avatar form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException carrying the readable resource name, not the
    // raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
