/*
 * Binds the article_activty_comment layout. inflate builds it, and bind casts the root to
 * ConstraintLayout and then looks up eight required child views by ID in a fixed order. The
 * private constructor stores the results. The first missing ID ends bind with a
 * NullPointerException naming that resource, and a child of the wrong class fails its assignment
 * with ClassCastException.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

public final class ArticleActivtyCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both parameters.
   */
  @NonNull
  public final ConstraintLayout articleActivityComment;

  @NonNull
  public final ImageView commentAvatar;

  @NonNull
  public final TextView commentBody;

  @NonNull
  public final TextView commentButtonMore;

  @NonNull
  public final TextView commentFooter;

  @NonNull
  public final LinearLayout commentLines;

  @NonNull
  public final TextView commentMoreReplies;

  @NonNull
  public final TextView commentReply;

  @NonNull
  public final TextView commentTitle;

  /**
   * Only stores the references it is given; bind calls it after every lookup has succeeded, so no
   * field is null.
   */
  private ArticleActivtyCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout articleActivityComment, @NonNull ImageView commentAvatar,
      @NonNull TextView commentBody, @NonNull TextView commentButtonMore,
      @NonNull TextView commentFooter, @NonNull LinearLayout commentLines,
      @NonNull TextView commentMoreReplies, @NonNull TextView commentReply,
      @NonNull TextView commentTitle) {
    this.rootView = rootView;
    this.articleActivityComment = articleActivityComment;
    this.commentAvatar = commentAvatar;
    this.commentBody = commentBody;
    this.commentButtonMore = commentButtonMore;
    this.commentFooter = commentFooter;
    this.commentLines = commentLines;
    this.commentMoreReplies = commentMoreReplies;
    this.commentReply = commentReply;
    this.commentTitle = commentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleActivtyCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleActivtyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own root is returned. When attachToParent is true,
    // the root is added to parent, which must then be non-null, before bind runs.
    View root = inflater.inflate(R.layout.article_activty_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleActivtyCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast comes first here, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child is searched.
      ConstraintLayout articleActivityComment = (ConstraintLayout) rootView;

      // id is assigned before each search, so after a break it names the view that was missing.
      id = R.id.comment_avatar;
      ImageView commentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (commentAvatar == null) {
        break missingId;
      }

      id = R.id.comment_body;
      TextView commentBody = ViewBindings.findChildViewById(rootView, id);
      if (commentBody == null) {
        break missingId;
      }

      id = R.id.comment_button_more;
      TextView commentButtonMore = ViewBindings.findChildViewById(rootView, id);
      if (commentButtonMore == null) {
        break missingId;
      }

      id = R.id.comment_footer;
      TextView commentFooter = ViewBindings.findChildViewById(rootView, id);
      if (commentFooter == null) {
        break missingId;
      }

      id = R.id.comment_lines;
      LinearLayout commentLines = ViewBindings.findChildViewById(rootView, id);
      if (commentLines == null) {
        break missingId;
      }

      id = R.id.comment_more_replies;
      TextView commentMoreReplies = ViewBindings.findChildViewById(rootView, id);
      if (commentMoreReplies == null) {
        break missingId;
      }

      id = R.id.comment_reply;
      TextView commentReply = ViewBindings.findChildViewById(rootView, id);
      if (commentReply == null) {
        break missingId;
      }

      id = R.id.comment_title;
      TextView commentTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentTitle == null) {
        break missingId;
      }

      // The arguments follow the constructor's positional order. Most of them are TextViews, so a
      // swap would still compile but bind the wrong views.
      return new ArticleActivtyCommentBinding((ConstraintLayout) rootView,
          articleActivityComment, commentAvatar, commentBody, commentButtonMore, commentFooter,
          commentLines, commentMoreReplies, commentReply, commentTitle);
    }
    // Reached only through a break from the block above, and the message carries the resource name
    // of the last attempted ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
