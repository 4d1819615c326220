package com.daldanix.screen

import android.view.View

import com.daldanix.beem.R
import com.daldanix.beem.databinding.AshDialogPanelParagraphBinding

import org.json.JSONObject

/**
 * This class describes a piece of text with a title and a body.
 *
 */
class Paragraph(json: JSONObject) : DialogPanel(json) {

    // locally cached values from json description
    val title = param("title", true)
    val body = param("body", true)

    /**
     * Loads a dialog pane somewhere into a subview of the dialog
     */
    fun inflateInto(dialog: Dialog) {
        // The declared binding type picks the generic T for inflateInto.
        val binding: AshDialogPanelParagraphBinding = inflateInto(dialog, R.layout.ash_dialog_panel_paragraph)
        // pass in reference to this object to view
        binding.paragraph = this

        // Hidden paragraphs are still inflated and counted in index; only their view is gone.
        if (hidden == "true") binding.root.visibility = View.GONE
    }
}
