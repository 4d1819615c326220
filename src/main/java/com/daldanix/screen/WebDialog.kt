package com.daldanix.screen

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient

import com.daldanix.beem.databinding.AshActivityWebdialogBinding
import com.daldanix.beem.model.RequestResult
import com.daldanix.beem.model.RequestResultCodeEnum
import com.daldanix.login.LoginFlow

/**
 * An activity that displays a web view for user input
 *
 */
class WebDialog : Dialog() {

    private lateinit var webBinding: AshActivityWebdialogBinding

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        webBinding = AshActivityWebdialogBinding.inflate(layoutInflater)

        setContentView(webBinding.root)

        // we forever clean out these cookies first
        CookieManager.getInstance().removeAllCookies(null)
        // flush persists the emptied cookie store.
        CookieManager.getInstance().flush()

        val webSettings = webBinding.webview.settings

        webSettings.javaScriptEnabled = true
        // Lets media play without a tap.
        webSettings.mediaPlaybackRequiresUserGesture = false

        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true

        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false

        webBinding.webview.clearHistory()

        webBinding.webview.webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {

                super.onPageStarted(view, url, favicon)

                // intercept the redirect carrying the code as its own parameter (not e.g. "error_code=1")
                if (url.contains("code=") && Uri.parse(url.replace("#", "?")).getQueryParameter("code") != null) {
                    // hide the webview
                    view.visibility = View.GONE
                    // Replacing # with ? lets getQueryParameter read a fragment, e.g. "cb#code=abc" yields "abc".
                    showSpinner()
                    // grab the code from the query string (or fragment)
                    val token = Uri.parse(url.replace("#", "?")).getQueryParameter("code")
                    // create a result to send to LoginFlow logic
                    val result = RequestResult(token, RequestResultCodeEnum.Ok)

                    LoginFlow.onResult(this@WebDialog, result)
                }
            }
        }

        // Without a loginUrl extra nothing is loaded and the page stays blank.
        val url = intent.getStringExtra("loginUrl")

        if (url != null) webBinding.webview.loadUrl(url)

        // Runs after loading starts; showSpinner runs again once the code arrives.
        hideSpinner()
    }
}
