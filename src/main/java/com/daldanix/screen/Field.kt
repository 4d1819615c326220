package com.daldanix.screen

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import com.daldanix.beem.R
import com.daldanix.beem.base.AbstractActivity
import com.daldanix.beem.databinding.AshDialogPanelFieldBinding
import com.daldanix.login.LoginFlow

import org.json.JSONObject

/**
 * This class describes an input for text.
 *
 * @property call is a Call that is triggered when the field is submitted
 *
 * Persists and tracks the state of the field and view..
 */
class Field(val context: AbstractActivity, json: JSONObject) : DialogPanel(json) {

    // locally cache values from json description
    val call = param("call")
    val title = param("title", true)
    val subtext = param("subtext", true)
    val action = param("action", true)
    val hint = param("hint", true)
    val name = param("name") ?: "" // name should never be null
    val next = param("next")

    /**
     * Null until inflateInto runs. Other fields reach it through dialog.panel(next) to move focus.
     */
    var textField: EditText? = null

    /**
     * Loads a dialog pane somewhere into a subview of the dialog
     */
    fun inflateInto(dialog: Dialog) {
        val binding = inflateInto<AshDialogPanelFieldBinding>(dialog, R.layout.ash_dialog_panel_field)

        textField = binding.textField

        binding.textField.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {

                // A field with a next target moves focus on Go or on Enter key release. The
                // key-down half of Enter is ignored.
                if (next != null && (actionId == EditorInfo.IME_ACTION_GO || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP))) {
                    // If no panel matches next, or that panel has no text field, nothing happens.
                    dialog.panel(next)?.let { it.textField?.requestFocus() }
                } else if (call != null && (actionId == EditorInfo.IME_ACTION_GO || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP))) {
                    LoginFlow.doAction(dialog, call, mapOf("field" to binding.textField.text.toString()))
                }

                // The action is always reported as handled, so the keyboard's default handling
                // never runs.
                return true
            }
        })

        binding.buttonSide.setOnClickListener {
            // The side button submits the current text through call, whether or not next is set.
            LoginFlow.doAction(dialog, call, mapOf("field" to binding.textField.text.toString()))
        }

        binding.field = this

        // Hidden fields are still inflated and added, so they keep their index and can still be
        // found by dialog.panel.
        if (hidden == "true") binding.root.visibility = View.GONE
    }
}
