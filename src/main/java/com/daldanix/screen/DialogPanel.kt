package com.daldanix.screen

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.daldanix.core.json.Text

import org.json.JSONObject

/**
 * Base class for dialog panels.
 *
 * Right now the only panels are fields and paragraphs, but they all have one thing in common:
 * they are inserted somewhere along a vertical linear layout in a subview.
 *
 *
 * @property data holds the original json data with parameters for this panel
 */
open class DialogPanel(val data: JSONObject) {

    /**
     * Read once at construction. Only the exact string "true" hides the panel; any other value, or
     * a missing key, leaves it visible.
     */
    val hidden = param("hidden") ?: "false"

    // keep track of how many other rows are above this one
    var index = 0

    /**
     * Utility to ask for an item "key" from the original json description
     */
    fun param(key: String, localise:Boolean = false): String? {
        // A missing key returns null here, because getString would throw a JSONException for it.
        if (!data.has(key)) return null
        return (data.getString(key) ?: return null).let {
            if (localise) Text.Get(it) else it
        }
    }

    /**
     * Loads a view with a databinding to its corresponding view in the parent layout
     * Returns the binding object to complete the process
     */
    fun <T : ViewDataBinding> inflateInto(dialog: Dialog, layout: Int): T {
        // index is read before the new view is attached, so it equals this panel's position among
        // the panels, e.g. 0 for the first.
        // find the index of the subview
        index = dialog.binding.panels.childCount

        // keep track of this panel
        dialog.panelObjects.add(this)

        // inflate binding
        return DataBindingUtil.inflate(
                dialog.layoutInflater,  // we need a LayoutInflater
                layout,  // the xml resource layout id
                dialog.binding.panels,  // the parent to which this binding will be inserted
                true // attachToParent
        )
    }
}
