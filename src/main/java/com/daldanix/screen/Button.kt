/*
 * Builds one button panel of a login-flow dialog from its JSON description. The constructor reads
 * the fields and resolves an optional style name, and inflateInto inflates the button layout for
 * the dialog so that a click runs the call string through LoginFlow.doAction.
 */
package com.daldanix.screen

import android.content.Context
import android.view.View
import com.daldanix.beem.R
import com.daldanix.beem.databinding.AshDialogPanelButtonBinding
import com.daldanix.login.LoginFlow
import org.json.JSONException
import org.json.JSONObject

class Button : DialogPanel {
    val context: Context
    val call: String?
    val name: String?
    val title: String?
    val subtext: String?
    val action: String?
    val style: Int

    fun inflateInto(dialog: Dialog) {
        val binding = inflateInto<AshDialogPanelButtonBinding>(
            dialog,
            R.layout.ash_dialog_panel_button
        )
        // The click passes call with null as the extra argument.
        binding.actionButton.setOnClickListener { LoginFlow.doAction(dialog, call, null) }
        binding.button = this

        if (hidden == "true") {
            binding.getRoot().setVisibility(View.GONE)
        }
    }

    @Throws(JSONException::class)
    constructor(context: Context, json: JSONObject) : super(json) {
        this.context = context
        call = param("call")
        name = param("name")
        title = param("title", true)
        subtext = param("subtext", true)
        action = param("action", true)
        if (json.has("style")) {
            val styleName = json.getString("style")
            // getIdentifier returns 0 when no style with that name exists in this package.
            style = context.resources.getIdentifier(styleName, "style", context.packageName)
        } else {
            style = R.style.AshButton
        }
    }
}
