/*
 * Runs one screen of a JSON-described login flow as an activity. onCreate loads the flow JSON,
 * picks a screen, and reads its title, footer texts and calls, and its onCreate and onResume
 * actions. It then builds each panel and has it inflate itself into this activity. binding.dialog
 * exposes the activity to the layout, and named actions go to LoginFlow.doAction. showSpinner and
 * hideSpinner toggle the spinner, dim the panels and keep loading in step. fieldData,
 * fieldDataNamed, panel and data let later code read user input and screen data.
 */
package com.daldanix.screen

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.daldanix.beem.R
import com.daldanix.beem.base.AbstractActivity
import com.daldanix.beem.databinding.AshActivityDialogBinding
import com.daldanix.core.json.Text
import com.daldanix.login.LoginFlow
import org.json.JSONArray
import org.json.JSONObject

open class Dialog : AbstractActivity() {
    private var onResumeAction: String? = null
    private var onCreateAction: String? = null
    var footerEnd: String? = null
    var footerStart: String? = null
    private var footerEndCall: String? = null
    private var footerStartCall: String? = null
    private var title: String? = null
    var loading: Boolean = true
    var data: JSONObject? = null
    lateinit var binding: AshActivityDialogBinding
    fun getTitleText(): String? {
        return title
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    var panelObjects: ArrayList<DialogPanel> = ArrayList<DialogPanel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(this, R.layout.ash_activity_dialog)
        binding.dialog = this

        // The flow JSON comes from the "loginFlowData" string extra, or else from a raw resource
        // id above 0; with neither, no screen is built and only hideSpinner runs.
        var rawJSON = intent.getStringExtra("loginFlowData")
        if (rawJSON == null) {
            val rawId = getIntent().getIntExtra("loginFlowRaw", 0)
            if (rawId > 0) {
                rawJSON = loadJSON(rawId)
            }
        }

        if (rawJSON != null) {
            val jsonResponse = JSONObject(rawJSON)
            val screens = jsonResponse.getJSONObject("screens")
            val curScreen = intent.getStringExtra("loginFlowScreen")
            // Without a "loginFlowScreen" extra the "login" screen is used; a screen name missing
            // from "screens" throws JSONException.
            val json = screens.getJSONObject(curScreen?:"login")

            title = if (json.has("title")) Text.Get(json.getString("title")) else null
            footerStart =
                if (json.has("footerStart")) Text.Get(json.getString("footerStart")) else null
            footerEnd = if (json.has("footerEnd")) Text.Get(json.getString("footerEnd")) else null
            footerStartCall = if (json.has("footerStartCall")) json.getString("footerStartCall")
                else null
            footerEndCall = if (json.has("footerEndCall")) json.getString("footerEndCall")
                else null
                // Click listeners are set only for footers that name a call.
                if (footerEndCall != null) {
                findViewById<TextView>(R.id.footerEnd).setOnClickListener(
                    { LoginFlow.doAction(this, footerEndCall, null) })
            }
            if (footerStartCall != null) {
                findViewById<TextView>(R.id.footerStart).setOnClickListener(
                    { LoginFlow.doAction(this, footerStartCall, null) })
            }

            onResumeAction = if (json.has("onResume")) json.getString("onResume") else null
            onCreateAction = if (json.has("onCreate")) json.getString("onCreate") else null


            // "panels" must exist; entries are built in array order, and a type other than Button,
            // Paragraph or Field is skipped.
            val panelDescriptions: JSONArray = json.getJSONArray("panels")
            val panelsSize = panelDescriptions.length()
            for (i in 0..<panelsSize) {
                val curPanel = panelDescriptions.getJSONObject(i)

                when (curPanel.getString("type")) {
                    "Button" -> {
                        val button = Button(this, curPanel)
                        button.inflateInto(this)
                    }

                    "Paragraph" -> {
                        val paragraph = Paragraph(curPanel)
                        paragraph.inflateInto(this)
                    }

                    "Field" -> {
                        val field = Field(this, curPanel)
                        field.inflateInto(this)
                    }
                }
            }

            data = if (json.has("data")) json.getJSONObject("data") else null
        }

        // Runs only after all panels are inflated.
        if (onCreateAction != null) {
            LoginFlow.doAction(this, onCreateAction, null)
        }

        // loading is cleared after the create action returns.
        hideSpinner()
    }

    fun logoSize(): Float {
        return resources.getDimension(R.dimen.ash_logo_size)
    }

    fun logoVisible(): Boolean {
        return resources.getBoolean(R.bool.ash_logo_visisble)
    }

    fun footerVisible(): Boolean {
        return footerStart != null || footerEnd != null
    }

    override fun onResume() {
        // The resume action runs on every resume, including the first one after onCreate.
        hideSpinner()
        if (onResumeAction != null) {
            LoginFlow.doAction(this, onResumeAction, null)
        }
        isBackgrounded = false
        super.onResume()
    }

    /**
     * Recursively tints every descendant of node, but not node itself, white at alpha 80 of 255
     * (about 31%).
     */
    fun shadeHierarchy(node: ViewGroup) {
        val count = node.childCount
        for (i in 0..<count) {
            val curView = node.getChildAt(i)
            curView.setBackgroundColor(Color.argb(80, 255, 255, 255))
            if (curView is ViewGroup) {
                shadeHierarchy(curView)
            }
        }
    }

    fun showSpinner() {
        findViewById<View>(R.id.spinner).setVisibility(View.VISIBLE)
        if (binding.panels !== null) {
            binding.panels.setAlpha(0.2f)
        }
        loading = true
    }

    fun hideSpinner() {
        findViewById<View>(R.id.spinner).setVisibility(View.GONE)
        if (binding.panels !== null) {
            binding.panels.setAlpha(1f)
        }
        loading = false
    }

    /**
     * Returns the text of every focusable EditText under panels, in the order getFocusables lists
     * them; other focusable views are skipped.
     */
    fun fieldData(): ArrayList<String> {
        val result = ArrayList<String>()
        val inputs = binding.panels.getFocusables(View.FOCUS_DOWN)
        for (view in inputs) {
            if (view is EditText) {
                result.add(view.getText().toString())
            }
        }
        return result
    }

    fun fieldDataNamed(): HashMap<String?, String?> {
        val result = HashMap<String?, String?>()
        for (panel in panelObjects) {
            if (panel is Field) {
                val name = panel.name
                // The concatenation turns a null textField into the string "null" rather than a
                // null value; a later Field with the same name overwrites an earlier one.
                val value = "" + panel.textField?.getText()
                result.put(name, value)
            }
        }
        return result
    }

    /**
     * Returns the first Field whose name equals named, or null.
     */
    fun panel(named: String): Field? {
        for (panel in panelObjects) {
            if (panel is Field) {
                if (panel.name == named) {
                    return panel
                }
            }
        }
        return null
    }

    /**
     * Returns null when there is no data object or it lacks key; getString returns non-string
     * values in string form.
     */
    fun data(key: String): String? {
        var result: String? = null
        if (data?.has(key) == true) {
            result = data?.getString(key)
        }
        return result
    }
}
