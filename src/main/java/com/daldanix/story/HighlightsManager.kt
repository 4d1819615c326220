package com.daldanix.story

import com.daldanix.base.ReturnBlock
import com.daldanix.beem.connection.BeemTemplate
import com.daldanix.beem.model.darkside.Highlight
import com.daldanix.beem.settings.AppSettings

/**
 * Manages the tracking of highlights related to the current player
 */
object HighlightsManager {
    private var highlights: Array<Highlight>? = null

    /**
     * Get the latest list of highlights from the API
     */
    fun getHighlights(completion: (Array<Highlight>) -> Unit) {
        BeemTemplate.getInstance().getHighlights(object : ReturnBlock() {
            override fun success(response: Any?) {
                // A null response leaves the cache unchanged and never calls completion.
                if (response == null) return
                highlights = response as Array<Highlight>
                completion(highlights!!)
            }
        })
    }

    /**
     * Returns the last loaded array without a request; it is null until the first successful load.
     */
    fun getStaleHighlights(): Array<Highlight>? = highlights

    /**
     * Get a highlight from the last loaded array
     */
    fun getStaleHighlight(id: Int): Highlight? {
        highlights?.forEach {
            // The first highlight with a matching id wins.
            if (it.highlight_id == id) return it
        }
        return null
    }

    /**
     * Checks to see if the user has new highlights that haven't been looked at
     */
    fun hasPendingHighlight() : Int {
        // Returns 0 when nothing is loaded or the list is empty. Returns 1 if any highlight was
        // updated after the last seen time, and 2 otherwise.
        if (highlights == null || highlights!!.count() == 0) return 0
        highlights?.forEach {
            if (it != null && it.updated_at > AppSettings.getLastSeenHighlightTime()) return 1
        }
        return 2
    }
}
