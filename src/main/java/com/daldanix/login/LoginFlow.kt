/*
 * Extends the base login flow with hot-code, help, support-ticket and web sign-in actions, and
 * finishes web sign-in in onResult. Hot-code login takes two steps: the code check returns
 * prompts, a JSON screen definition is built from them for a new Dialog, and that dialog's fields
 * call back into LoginViaHotcodeData. The web actions set the oceania flag and open a WebDialog.
 * When a String result later reaches onResult, that flag picks which token exchange follows.
 * Successful paths store user data in AppSettings and end in LoginTask, and unhandled actions fall
 * through to BaseLoginFlow.
 */
package com.daldanix.login

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.util.Base64
import android.widget.Toast
import com.daldanix.base.ReturnBlock
import com.daldanix.beem.R
import com.daldanix.beem.asynch.tasks.LoginTask
import com.daldanix.beem.base.AbstractActivity
import com.daldanix.beem.connection.BeemTemplate
import com.daldanix.beem.model.RequestResult
import com.daldanix.beem.model.darkside.HotloginFields
import com.daldanix.beem.model.darkside.LoginData
import com.daldanix.beem.settings.AppSettings
import com.daldanix.beem.utils.Utils
import com.daldanix.core.json.Config
import com.daldanix.screen.Dialog
import com.daldanix.screen.WebDialog
import org.json.JSONArray
import org.json.JSONObject
import java.nio.charset.StandardCharsets

/**
 * Because this is a singleton, its oceania flag keeps its value between calls and across dialogs.
 */
object LoginFlow : BaseLoginFlow() {

    /**
     * LoginViaWeb sets this to false and LoginViaOceania sets it to true before the web page
     * opens. onResult reads it when the String result comes back, so it must be set first.
     */
    var oceania: Boolean = false

    /**
     * onTapTerms and onTapInvite are consumed with no effect. Only other actions reach the base
     * handler.
     */
    override fun doAction(context: Context, action: String) {
        when (action) {
            "onTapTerms" -> {
            }
            "onTapInvite" -> {
            }
            else -> {
                super.doAction(context, action)
            }
        }
    }

    override fun doAction(dialog: Dialog, action: String?, parameters: Map<String, String>?) {
        when (action) {
            "LoginViaHotcode" -> {
                // The entered code is checked on the server. A HotloginFields result means the
                // code was accepted and carries the prompts to ask for next.
                BeemTemplate.getInstance().checkHotloginCode(parameters?.get("field"), object: ReturnBlock() {
                    override fun success(result: Any?) {
                        if (result is HotloginFields) {
                            val prompts = result.prompts
                            val promptId = result.prompt_id

                            // Builds a flow with a single screen named "login" and passes it as a
                            // JSON string in the "loginFlowData" extra. The panels array is
                            // attached before it is filled, which works because org.json stores
                            // the array reference rather than a snapshot.
                            val intent = Intent(dialog, Dialog::class.java)
                            val panels = JSONArray()
                            val loginScreen = JSONObject()

                            loginScreen.put("title", "hotlogin_title")
                            loginScreen.put("footerStart", "generic_contact_support")
                            loginScreen.put("footerStartCall", "LoginHelp")
                            loginScreen.put("panels", panels)

                            val screens = JSONObject()
                            screens.put("login", loginScreen)
                            val loginFlow = JSONObject()
                            loginFlow.put("screens", screens)

                            val promptCount = prompts.size
                            // Adds one Field panel per prompt, and each field names the next one.
                            // With 3 prompts, Prompt_1 goes to Prompt_2, Prompt_2 goes to
                            // Prompt_3, and Prompt_3 calls LoginViaHotcodeData instead.
                            val interfaceBuilder : ((Int, String) -> Unit) = { index, prompt ->
                                val fieldScreen = JSONObject()
                                fieldScreen.put("type", "Field")
                                fieldScreen.put("title", prompt)
                                fieldScreen.put("name", "Prompt_$index")

                                if (promptCount == index) {
                                    fieldScreen.put("call", "LoginViaHotcodeData")
                                } else {
                                    fieldScreen.put("next", "Prompt_${index+1}")
                                }

                                panels.put(fieldScreen)
                            }

                            // Fields are numbered from 1, so the last one (index promptCount) submits.
                            for ((i, prompt) in prompts.withIndex()) {
                                interfaceBuilder(i + 1, prompt)
                            }

                            // The submit and close buttons come after the fields. With no prompts,
                            // they are the only panels.
                            val submitScreen = JSONObject()
                            submitScreen.put("type", "Button")
                            submitScreen.put("action", "hotlogin_submit_button")
                            submitScreen.put("call", "LoginViaHotcodeData")

                            val cancelScreen = JSONObject()
                            cancelScreen.put("type", "Button")
                            cancelScreen.put("action", "!\ue801") // Icon close
                            cancelScreen.put("call", "CloseDialog")
                            cancelScreen.put("style", "AshButton.Neutral.Icon")

                            panels.put(submitScreen)
                            panels.put(cancelScreen)

                            // promptId travels in the screen's data so LoginViaHotcodeData can
                            // read it back with dialog.data("promptId").
                            val passData = JSONObject()
                            passData.put("promptId", promptId)
                            loginScreen.put("data", passData)

                            intent.putExtra("loginFlowData", loginFlow.toString())
                            dialog.startActivity(intent)
                        } else {
                            // Any other result counts as a bad code and is reported through
                            // LoginHelp, whose positive button opens the help screen.
                            doAction(dialog, "LoginHelp", mapOf("message" to "alert_message_hotlogin_code_bad",
                                    "okTitle" to "generic_contact_support", "caTitle" to "generic_ok"))
                        }
                    }

                    override fun failure(error: Error?) {
                        // No spinner was shown on this path, so only the error message is needed.
                        dialog.showError(error?.localizedMessage)
                    }
                })
            }
            "LoginHints" -> {
                // Opens the "hints" screen of the bundled login_flow resource in a new Dialog.
                val intent = Intent(dialog, Dialog::class.java)
                intent.putExtra("loginFlowRaw", R.raw.login_flow)
                intent.putExtra("loginFlowScreen", "hints")
                dialog.startActivity(intent)
            }
            "LoginViaHotcodeData" -> {
                // The values entered in the generated prompt fields are sent together with the
                // promptId and the device id.
                val prompts = dialog.fieldData()
                val promptId = dialog.data("promptId")

                val uuid = AppSettings.getDeviceId()
                dialog.showSpinner()
                BeemTemplate.getInstance().checkHotloginAuth(prompts, uuid, promptId, object: ReturnBlock() {
                    override fun success(result: Any?) {
                        // A String result is taken as the user's email. The spinner stays up while
                        // LoginTask runs.
                        if (result != null && result is String) {
                            AppSettings.setUserEmail(result)
                            AppSettings.setIsHotlogin(true)
                            LoginTask.Execute(dialog as AbstractActivity)
                        } else {
                            // Any other result hides the spinner and shows LoginHelp with the
                            // bad-data message.
                            dialog.hideSpinner()
                            doAction(dialog, "LoginHelp", mapOf("message" to "alert_message_hotlogin_data_bad",
                                    "okTitle" to "generic_contact_support", "caTitle" to "generic_ok"))
                        }
                    }

                    override fun failure(error: Error?) {
                        // The inherited failure handling runs first, then the spinner is hidden.
                        super.failure(error)
                        dialog.hideSpinner()
                    }
                })
            }
            "LoginHelp" -> {
                // The caller can override each text key. Without parameters, the generic help
                // message is shown with ok and cancel labels. The positive button opens the "help"
                // screen, and the negative one only dismisses the alert.
                val message = parameters?.get("message") ?: "alert_message_request_help"
                val okTitle = parameters?.get("okTitle") ?: "generic_ok"
                val caTitle = parameters?.get("caTitle") ?: "generic_cancel"
                dialog.showAlert(null, message, okTitle,
                        DialogInterface.OnClickListener { _, _ ->
                            val intent = Intent(dialog, Dialog::class.java)
                            intent.putExtra("loginFlowRaw", R.raw.login_flow)
                            intent.putExtra("loginFlowScreen", "help")
                            dialog.startActivity(intent)
                        }, caTitle,
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                        })
            }
            "AskForHelp" -> {
                val fieldData = dialog.fieldDataNamed()
                // The three values are sent in a fixed order. A field the dialog lacks becomes a
                // null entry.
                val prompts = ArrayList<String?>()
                prompts.add(fieldData["firstName"])
                prompts.add(fieldData["lastName"])
                prompts.add(fieldData["employeeNumber"])

                val uuid = AppSettings.getDeviceId()
                dialog.showSpinner()
                // This uses the same auth call as hot-code login, but with a fixed prompt id and
                // the help form's three fields as prompts.
                BeemTemplate.getInstance().checkHotloginAuth(prompts, uuid, "17", object: ReturnBlock() {
                    override fun success(result: Any?) {
                        // Any non-null, non-Boolean result counts as a match and is later cast to
                        // String as the email. A null or Boolean result offers a support ticket
                        // instead.
                        if (result != null && result !is Boolean) {
                            dialog.showAlert(null, "alert_message_help_found", "generic_yes",
                                    DialogInterface.OnClickListener { dialogInterface, _ ->
                                        AppSettings.setUserEmail(result as String)
                                        AppSettings.setIsHotlogin(true)
                                        LoginTask.Execute(dialog as AbstractActivity)
                                        dialogInterface.dismiss()
                                    }, "generic_no",
                                    DialogInterface.OnClickListener { dialogInterface, _ ->
                                        dialogInterface.dismiss()
                                        // Declining only dismisses the alert and hides the
                                        // spinner, and no login starts.
                                        dialog.hideSpinner()
                                    })
                        } else {
                            dialog.showAlert(null, "alert_message_help_not_found", "generic_yes",
                                    DialogInterface.OnClickListener { _, _ ->
                                        doAction(dialog, "CreateSupportTicket", null)
                                    }, "generic_no",
                                    DialogInterface.OnClickListener { dialogInterface, _ ->
                                        dialogInterface.dismiss()
                                        dialog.hideSpinner()
                                    })
                        }
                    }

                    override fun failure(error: Error?) {
                        super.failure(error)
                        dialog.hideSpinner()
                    }
                })
            }
            "CreateSupportTicket" -> {
                val fieldData = dialog.fieldDataNamed()
                val email = fieldData["contactEmail"]
                // Only the presence of the key matters, so any value for skipEmailCheck skips the
                // email check.
                val skip = parameters != null && parameters.containsKey("skipEmailCheck")

                // An invalid contact email prompts the user first. "yes" only hides the spinner
                // and sends nothing, while "no" re-runs this action with the check skipped.
                if (!skip && !Utils.IsEmailValid(email)) {
                    dialog.showAlert(null, "alert_message_help_no_email", "generic_yes",
                            DialogInterface.OnClickListener { _, _ ->
                                dialog.hideSpinner()
                            }, "generic_no",
                            DialogInterface.OnClickListener { _, _ ->
                                doAction(dialog, "CreateSupportTicket", mapOf("skipEmailCheck" to "true"))
                            })
                    return
                }

                dialog.showSpinner()
                // All named fields, including the contact email, are posted to
                // create_support_ticket.
                BeemTemplate.getInstance().call("create_support_ticket", fieldData, object: ReturnBlock() {
                    override fun success(result: Any?) {
                        dialog.hideSpinner()
                        // Confirming the success alert closes the whole dialog. The alert has no
                        // negative button.
                        dialog.showAlert(null, "alert_message_ticket_made", "generic_ok",
                                DialogInterface.OnClickListener { _, _ ->
                                    dialog.finish()
                                }, null,null)
                    }

                    override fun failure(error: Error?) {
                        dialog.hideSpinner()
                        dialog.showError(error?.localizedMessage)
                    }
                })
            }
            "LoginViaWeb" -> {
                oceania = false
                gotoWebDialog(dialog)
            }
            "LoginViaOceania" -> {
                oceania = true
                gotoOceaniaWebDialog(dialog)
            }
            else -> super.doAction(dialog, action, parameters)
        }
    }

    /**
     * Handles a result delivered after a login step. A LoginData result ends the flow. A String
     * result is the code from a web sign-in and is exchanged for tokens on the path the oceania
     * flag chooses. Results of any other type are ignored.
     */
    fun <T> onResult(context: Dialog, result: RequestResult<T>) {
        val resultData = result.result
        if (resultData is LoginData) {
            // A user_auth of false or null both count as a failed login.
            if (resultData.user_auth == true) {
                Launcher.getInstance().gotoNextActivity(context)
            } else {
                context.hideSpinner()
                Toast.makeText(context, "We had a problem logging in.", Toast.LENGTH_SHORT).show()
            }
        } else if (resultData is String) {
            if (oceania) {
                CognitoSessionManager.getInstance().fetchTokens(context, resultData, object: ReturnBlock() {
                    override fun success(result: Any?) {
                        if (result != null) {
                            try {
                                // The id token is read back from the session manager after
                                // fetchTokens succeeds, so this depends on that call having stored
                                // it.
                                val idToken = CognitoSessionManager.getInstance().retrieveAwsSsoIdToken()
                                val split = idToken.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                                // The JWT payload is the second segment, base64url encoded
                                val decoded = String(Base64.decode(split[1], Base64.URL_SAFE), StandardCharsets.US_ASCII)

                                val jsonObject: JSONObject = JSONObject(decoded)
                                // The email claim wins. If it is absent or empty, the userId of
                                // the first identities entry is used instead: a payload of
                                // {"email":"","identities":[{"userId":"abc"}]} yields "abc". A
                                // missing identities array throws into the catch below.
                                val email = if (jsonObject.has("email")) {
                                    jsonObject.getString("email")
                                } else {
                                    ""
                                }
                                val userId = if (email.isEmpty()) {
                                    jsonObject.getJSONArray("identities").getJSONObject(0).getString("userId")
                                } else {
                                    email
                                }

                                AppSettings.setUserEmail(userId)

                                LoginTask.Execute(context as AbstractActivity)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                failure(null)
                            }

                        } else {
                            failure(null)
                        }
                    }

                    override fun failure(error: Error?) {
                        context.hideSpinner()
                        val errorString = error?.toString() ?: "Error"
                        Toast.makeText(context, errorString, Toast.LENGTH_SHORT).show()
                    }
                })
            } else {
                // The non-oceania path exchanges the code for OAuth tokens and stores both under
                // fixed settings keys before LoginTask starts.
                BeemTemplate.getInstance().fetchNissanAccessToken(resultData, object: ReturnBlock() {
                    override fun success(result: Any?) {
                        // The result must be a Map. Missing keys store null tokens.
                        val authData = result as Map<*, *>
                        val oauthAccessToken = authData["access_token"] as String?
                        val oauthRefreshToken = authData["refresh_token"] as String?

                        AppSettings.putString("oauth_access_token", oauthAccessToken)
                        AppSettings.putString("oauth_refresh_token", oauthRefreshToken)

                        LoginTask.Execute(context as AbstractActivity)
                    }

                    override fun failure(error: Error?) {
                        context.hideSpinner()
                        Toast.makeText(context, "We had a problem logging in via SSO.", Toast.LENGTH_SHORT).show()
                    }
                })
            }
        }
    }

    /**
     * Builds the authorization URL from four config values in the form
     * endpoint?response_type=…&scope=…&client_id=… and hands it to WebDialog in the "loginUrl"
     * extra.
     */
    private fun gotoWebDialog(context: Context) {
        val intent = Intent(context, WebDialog::class.java)
        val loginUrl = String.format("%s?response_type=%s&scope=%s&client_id=%s",
                Config.Get(Config.ConfigKey.OAUTH_CODE_ENDPOINT),
                Config.Get(Config.ConfigKey.OAUTH_CODE_RESPONSE_TYPE),
                Config.Get(Config.ConfigKey.OAUTH_CODE_SCOPE),
                Config.Get(Config.ConfigKey.OAUTH_CLIENT_ID))
        intent.putExtra("loginUrl", loginUrl)
        context.startActivity(intent)
    }

    private fun gotoOceaniaWebDialog(context: Context) {
        val intent = Intent(context, WebDialog::class.java)
        // The base url is the host setting, else strings.xml; the path comes from strings.xml.
        val baseUrl = System.getProperty(BeemTemplate.HOST_PROPERTY, context.getString(R.string.cognito_base_url)) + context.getString(R.string.cognito_login_path)
        // Each query value is read from a string resource and appended in this order, and the
        // result goes to WebDialog in the same "loginUrl" extra as the other web path.
        val loginUrl = "$baseUrl?redirect_uri=${context.getString(R.string.cognito_redirect_url)}" +
                "&response_type=${context.getString(R.string.cognito_response_type)}" +
                "&client_id=${context.getString(R.string.cognito_client_id)}" +
                "&identity_provider=${context.getString(R.string.cognito_identity_provider)}" +
                "&response_type=${context.getString(R.string.cognito_response_type)}" +
                "&scope=${context.getString(R.string.cognito_scope)}"

        intent.putExtra("loginUrl", loginUrl)
        context.startActivity(intent)
    }
}
