/*
 * Wraps the article_activty_comment_more layout, whose root is its only bound view, so bind checks
 * the root for null, casts it and stores it twice. inflate builds the layout and passes the new
 * root to bind.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daldanix.beem.R;

public final class ArticleActivtyCommentMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, exposed under the name of the root's own ID.
   */
  @NonNull
  public final ConstraintLayout articleActivityCommentMore;

  private ArticleActivtyCommentMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout articleActivityCommentMore) {
    this.rootView = rootView;
    this.articleActivityCommentMore = articleActivityCommentMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleActivtyCommentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleActivtyCommentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_activty_comment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleActivtyCommentMoreBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a null argument would produce a binding whose
    // root is null. Instead, a null argument fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout fails here with ClassCastException.
    ConstraintLayout articleActivityCommentMore = (ConstraintLayout) rootView;

    return new ArticleActivtyCommentMoreBinding((ConstraintLayout) rootView,
        articleActivityCommentMore);
  }
}
