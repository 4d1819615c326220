/*
 * Opens the address from the "Url" extra in a web view with JavaScript on, and its back button
 * finishes the screen. When a "JWT" extra is present, the first load carries it as an accesstoken
 * header.
 */
package com.daldanix.beem;

import android.os.Bundle;
import android.webkit.WebViewClient;

import com.daldanix.beem.base.AbstractActivity;
import com.daldanix.beem.databinding.ActivityArticleRelatedLinkViewBinding;

import java.util.Collections;

/**
 * Shows the page at the "Url" extra in a web view; a "JWT" extra is sent as the accesstoken header.
 */
public class ArticleRelatedLinkViewActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityArticleRelatedLinkViewBinding binding = ActivityArticleRelatedLinkViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.goBackButtonImageView.setOnClickListener(v -> finish());
        // A plain WebViewClient keeps followed links inside this view rather than passing them to
        // another app.
        binding.articleRelatedLinkWebView.setWebViewClient(new WebViewClient());
        binding.articleRelatedLinkWebView.getSettings().setJavaScriptEnabled(true);

        String url = getIntent().getStringExtra("Url");
        String jwt = getIntent().getStringExtra("JWT");
        // Without a URL the web view is left blank.
        if (url == null) return;
        if (jwt != null) {
            // The extra headers go with this request only; pages the view follows later are loaded
            // without them.
            binding.articleRelatedLinkWebView.loadUrl(url, Collections.singletonMap("accesstoken", jwt));
        } else {
            binding.articleRelatedLinkWebView.loadUrl(url);
        }
    }
}
