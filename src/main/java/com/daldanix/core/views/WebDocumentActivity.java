/*
 * Inflates the layout by view binding, wires a WebViewClient that only hides the loading view,
 * then starts the load; the callback reaches the views through the binding field.
 */
package com.daldanix.core.views;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daldanix.beem.base.AbstractActivity;
import com.daldanix.beem.databinding.ActivityWebDocumentBinding;

/**
 * Shows the document at the "documentUrl" extra in a WebView, with a spinner until it has loaded.
 */
public class WebDocumentActivity extends AbstractActivity {

    ActivityWebDocumentBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebDocumentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Later finished pages, such as links followed inside the WebView, call this
                // again; the view just stays gone.
                binding.loadingProgressView.setVisibility(View.GONE);
            }
        });
        binding.webView.loadUrl(getIntent().getStringExtra("documentUrl"));
    }
}
