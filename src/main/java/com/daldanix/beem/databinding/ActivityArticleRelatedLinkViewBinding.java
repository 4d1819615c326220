/*
 * Binds the views of layout R.layout.activity_article_related_link_view to typed final fields: a
 * WebView, a back-button image and a top bar frame. inflate builds the tree and passes it to bind,
 * which looks the three up by id in order and returns the binding only when all are present, else
 * throws NullPointerException naming the first missing id.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

public final class ActivityArticleRelatedLinkViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView articleRelatedLinkWebView;

  @NonNull
  public final ImageView goBackButtonImageView;

  @NonNull
  public final FrameLayout webtopbar;

  /**
   * Private, called only from bind after every lookup succeeded, so no field is null.
   */
  private ActivityArticleRelatedLinkViewBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView articleRelatedLinkWebView, @NonNull ImageView goBackButtonImageView,
      @NonNull FrameLayout webtopbar) {
    this.rootView = rootView;
    this.articleRelatedLinkWebView = articleRelatedLinkWebView;
    this.goBackButtonImageView = goBackButtonImageView;
    this.webtopbar = webtopbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller decides where the root goes.
   */
  @NonNull
  public static ActivityArticleRelatedLinkViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleRelatedLinkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; with attachToParent true the root is added by addView afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_article_related_link_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleRelatedLinkViewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      id = R.id.articleRelatedLinkWebView;
      WebView articleRelatedLinkWebView = ViewBindings.findChildViewById(rootView, id);
      if (articleRelatedLinkWebView == null) {
        break missingId;
      }

      id = R.id.goBackButtonImageView;
      ImageView goBackButtonImageView = ViewBindings.findChildViewById(rootView, id);
      if (goBackButtonImageView == null) {
        break missingId;
      }

      id = R.id.webtopbar;
      FrameLayout webtopbar = ViewBindings.findChildViewById(rootView, id);
      if (webtopbar == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new ActivityArticleRelatedLinkViewBinding((RelativeLayout) rootView,
          articleRelatedLinkWebView, goBackButtonImageView, webtopbar);
    }
    // Turns the id of the first view not found into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
