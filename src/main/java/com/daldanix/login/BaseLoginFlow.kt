/*
 * Routes named login actions from a dialog to their effect: checking and storing an email before
 * starting the login task, starting it with no email, closing the dialog, opening the terms page
 * in a browser, or retrying with a stored access token. Subclasses override doAction and fall back
 * here for actions they don't handle.
 */
package com.daldanix.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.daldanix.beem.asynch.tasks.LoginTask
import com.daldanix.beem.base.AbstractActivity
import com.daldanix.beem.commons.AppLogger
import com.daldanix.beem.settings.AppSettings
import com.daldanix.beem.utils.Utils
import com.daldanix.core.json.Text
import com.daldanix.screen.Dialog

open class BaseLoginFlow {

    /**
     * Only "onTest" has an effect, a debug log. Every other action is ignored with no error.
     */
    open fun doAction(context: Context, action: String) {
        when (action) {
            "onTest" -> {
                AppLogger.log_d("Testing")
            }
        }
    }

    open fun doAction(dialog: Dialog, action: String?, parameters: Map<String, String>?) {
        when (action) {
            "LoginViaEmail" -> {
                // A missing parameters map or "field" key leaves email null, and it is passed to
                // IsEmailValid as is.
                val email = parameters?.get("field")
                if (Utils.IsEmailValid(email)) {
                    dialog.showSpinner()
                    // The email is saved before the task starts, so LoginTask runs with it already
                    // in settings. The cast requires the dialog to be an AbstractActivity.
                    AppSettings.setUserEmail(email)
                    LoginTask.Execute(dialog as AbstractActivity)
                } else {
                    dialog.showError(Text.Get("invalid_email_message"))
                }
            }
            "LoginViaPublic" -> {
                // Clearing the stored email turns this into a login with no user email, using the
                // same task.
                AppSettings.setUserEmail(null)
                LoginTask.Execute(dialog as AbstractActivity)
            }
            "CloseDialog" -> {
                dialog.finish()
            }
            "ViewTerms" -> {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.company.example/termsandconditions.html"))
                dialog.startActivity(browserIntent)
            }
            "TryExistingLogin" -> {
                val accessToken = AppSettings.getAccessToken()
                // With no stored token nothing happens: no spinner is shown and no error appears.
                if (accessToken.isNotEmpty()) {
                    dialog.showSpinner()
                    LoginTask.Execute(dialog as AbstractActivity)
                }
            }
            else -> {
                dialog.showError("Called unknown action: ${action ?: "[null]"}")
            }
        }
    }

}
