/*
 * Steps through the list of promotions cached with the login data, showing each one's HTML in a
 * WebView until the list runs out. index starts before the first entry, and next() moves it
 * forward, skipping promotions already marked seen unless the SHOW_SEEN extra is true. Past the
 * end, the activity finishes without an exit animation. The WebView client turns "popover" links
 * into actions: open an article, report the current promotion, or advance to the next one. promo
 * holds the entry last shown, and sendAction reports it.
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
import com.daldanix.beem.model.darkside.Promotion

class PromotionsActivity : AbstractActivity() {
    lateinit var binding: ActivityPromotionBinding

    /**
     * promos is filled once in loadPromotions; promo changes on each successful next().
     */
    private var promos: Array<Promotion>? = null
    private var promo: Promotion? = null

    /**
     * Starting at -1 makes the first next() land on index 0.
     */
    private var index: Int = -1
    /**
     * When true, seen promotions are shown and mark_as_read links send nothing.
     */
    private var showSeen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPromotionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        showSeen = intent.getBooleanExtra("SHOW_SEEN", false)
        setupWebview()
        loadPromotions()
    }

    private fun setupWebview() {
        /*
            setupWebview ensures that when a user performs any of the actions defined in the HTML content
            we move on to the next promotion and/or go to the article the popup is promoting
         */
        binding.promoWebview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val uri = Uri.parse(url)
                return handleUri(uri)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest?
            ): Boolean {
                val uri = request?.url ?: return true
                return handleUri(uri)
            }

            // Every URI is consumed. Only host "popover" acts, and each parameter that is present
            // is applied on its own; close advances to the next promotion instead of finishing.
            private fun handleUri(uri: Uri): Boolean {
                if (uri.host == "popover") {
                    val close = uri.getQueryParameter("close")
                    val mark_as_read = uri.getQueryParameter("mark_as_read")
                    val article_id = uri.getQueryParameter("article_id")

                    if (article_id != null) {
                        val intent =
                            Intent(this@PromotionsActivity, ArticleActivity::class.java)
                        intent.putExtra("ArticleId", article_id)
                        startActivity(intent)
                    }
                    if (mark_as_read != null && !showSeen) {
                        sendAction()
                    }
                    if (close != null) {
                        next()
                    }
                }
                return true
            }
        }
    }

    private fun next() {
        // Skip promotions already seen unless seen ones are to be shown
        if (!showSeen) {
            // With seen flags [true, false, true], the first call moves index -1 to 0, skips it
            // and stops at 1. The next call skips 2 and reaches 3, which equals the size, so the
            // activity finishes.
            do {
                index++
            } while (((index < (promos?.size ?: 0))) && promos?.get(index)?.seen == true)
        } else {
            index++
        }
        // A null list counts as size 0, so it finishes at once.
        if (index >= (promos?.size ?: 0)) {
            finish()
            // Override the exit animation to not do anything
            overridePendingTransition(R.anim.hold, R.anim.hold)
        } else {
            promo = promos?.get(index)
            // If page_html is null nothing new is loaded, so the previous page stays visible.
            promo?.page_html?.let {
                binding.promoWebview.loadDataWithBaseURL("", it, "text/html", "UTF-8", null)
            }
            binding.promoWebview.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    private fun loadPromotions() {
        promos = AppCache.getInstance().loginData.promotions
        // A null list finishes immediately; an empty list reaches next(), which finishes.
        if (promos != null) {
            next()
        } else {
            finish()
        }
    }

    private fun sendAction() {
        // With no current promotion, the id sent is 0.
        BeemTemplate.getInstance().setPromotionAction(promo?.id ?: 0, null)
    }
}
