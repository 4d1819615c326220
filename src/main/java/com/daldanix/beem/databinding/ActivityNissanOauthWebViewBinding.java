/*
 * Binds the OAuth web-view layout, rooted in a RelativeLayout, to typed references for a banner
 * title, a WebView and a progress bar. inflate builds the tree from its layout resource and hands
 * the root to bind. bind checks the three ids in order and builds the binding only when all are
 * present; otherwise it throws, naming the first missing id.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

public final class ActivityNissanOauthWebViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView oathPageTopBannerTitle;

  /**
   * Returned as found; this binding applies no WebView settings or clients.
   */
  @NonNull
  public final WebView oauthWebview;

  @NonNull
  public final ProgressBar webSpinner;

  private ActivityNissanOauthWebViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView oathPageTopBannerTitle, @NonNull WebView oauthWebview,
      @NonNull ProgressBar webSpinner) {
    this.rootView = rootView;
    this.oathPageTopBannerTitle = oathPageTopBannerTitle;
    this.oauthWebview = oauthWebview;
    this.webSpinner = webSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNissanOauthWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNissanOauthWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflated root itself comes back, not parent, so bind can cast it to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.activity_nissan_oauth_web_view, parent, false);
    // parent must be non-null here, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if oauth_webview is missing, the title lookup has succeeded, id is R.id.oauth_webview
   * at the break, web_spinner is never looked up, and the message names oauth_webview.
   */
  @NonNull
  public static ActivityNissanOauthWebViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, whose id goes into the exception.
    int id;
    missingId: {
      id = R.id.oath_page_top_banner_title;
      TextView oathPageTopBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (oathPageTopBannerTitle == null) {
        break missingId;
      }

      id = R.id.oauth_webview;
      WebView oauthWebview = ViewBindings.findChildViewById(rootView, id);
      if (oauthWebview == null) {
        break missingId;
      }

      id = R.id.web_spinner;
      ProgressBar webSpinner = ViewBindings.findChildViewById(rootView, id);
      if (webSpinner == null) {
        break missingId;
      }

      // Reached only with all three views found; the root must be a RelativeLayout for this cast.
      return new ActivityNissanOauthWebViewBinding((RelativeLayout) rootView,
          oathPageTopBannerTitle, oauthWebview, webSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
