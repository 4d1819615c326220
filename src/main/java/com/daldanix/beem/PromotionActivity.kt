/*
 * Shows the single promotion cached with the login data in a WebView and turns link clicks inside
 * that page into app actions. onCreate installs the WebView client before loading the HTML, so the
 * client handles every navigation from the first page onwards. Each link is passed to handleUri,
 * which can close the screen, open an article screen, or send the promotion's id to
 * BeemTemplate.setPromotionAction. The WebView never follows a link itself. If there is no cached
 * page HTML, a plain text notice is shown instead.
 */
package com.daldanix.beem

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.daldanix.beem.base.AbstractActivity
import com.daldanix.beem.commons.AppCache
import com.daldanix.beem.connection.BeemTemplate
import com.daldanix.beem.databinding.ActivityPromotionBinding

class PromotionActivity : AbstractActivity() {
    /**
     * Assigned in onCreate before setupWebview or loadPromotion reads it.
     */
    lateinit var binding: ActivityPromotionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPromotionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupWebview()
        loadPromotion()
    }

    private fun setupWebview() {
        /*
            setupWebview ensures that when a user performs any of the actions defined in the HTML content
            we close the current page or go to the article the popup is promoting
         */
        binding.promoWebview.webViewClient = object : WebViewClient() {
            // Older platform versions call this String overload, so it parses the URL and shares
            // handleUri with the request overload to keep both paths the same.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val uri = Uri.parse(url)

                return handleUri(uri)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest?
            ): Boolean {
                // A null request is reported as handled, so nothing loads.
                val uri = request?.url ?: return true
                return handleUri(uri)
            }

            // Returns true for every URI, so the WebView never navigates and links to other hosts
            // are ignored. Cases are checked in order: a string ending in "popover?close" finishes
            // at once. Host "popover" applies each query parameter that is present on its own, in
            // order: article, then report, then close. For example, popover?article_id=7&close=1
            // opens article 7 and then finishes. Host "article" always opens, reports and
            // finishes.
            private fun handleUri(uri: Uri): Boolean {
                val host = uri.host
                val uriString = uri.toString()
                if (uriString.endsWith("popover?close")) {
                    finish()
                } else if (host == "popover") {
                    val close = uri.getQueryParameter("close")
                    val mark_as_read = uri.getQueryParameter("mark_as_read")
                    val article_id = uri.getQueryParameter("article_id")

                    // Uri.getQueryParameter returns an empty string for a name given without a
                    // value, so only presence matters: a bare "close" still closes.
                    if (article_id != null) {
                        val intent = Intent(this@PromotionActivity, ArticleActivity::class.java)
                        intent.putExtra("ArticleId", article_id)
                        startActivity(intent)
                    }
                    if (mark_as_read != null) {
                        sendAction()
                    }
                    if (close != null) {
                        finish()
                    }
                } else if (host == "article") {
                    val articleId = uri.getQueryParameter("article_id")
                    val intent = Intent(
                        applicationContext, ArticleActivity::class.java
                    )
                    // String concatenation makes the extra a non-null String; a missing article_id
                    // becomes the text "null".
                    intent.putExtra("ArticleId", "" + articleId)
                    // Started from the application context, so a new task is required
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    applicationContext.startActivity(intent)
                    sendAction()
                    finish()
                }
                return true
            }
        }
    }

    private fun loadPromotion() {
        // A missing promotion and a promotion without HTML both fall through to the notice branch.
        val promo = AppCache.getInstance().loginData.promotion
        val html = promo?.page_html
        if (html != null) {
            // The background is made transparent in both branches so the activity's own background
            // shows through the page.
            binding.promoWebview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
            binding.promoWebview.setBackgroundColor(Color.TRANSPARENT)
        } else {
            binding.promoWebview.loadData(
                "There are no promotions active at present.",
                "text/html",
                "utf-8"
            )
            binding.promoWebview.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    private fun sendAction() {
        val promo = AppCache.getInstance().loginData.promotion
        // Reads the promotion again from the cache rather than keeping it in a field, and reports
        // its id with a null second argument.
        BeemTemplate.getInstance().setPromotionAction(promo.id, null)
    }
}
