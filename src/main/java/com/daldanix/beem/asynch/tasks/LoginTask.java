/*
 * Logs the user in on a background thread, then applies the reply on the UI thread. doInBackground
 * sends the email, device id and push token. On an Ok reply with data, it stores the ids, session,
 * video flag, sentiment colors and logo in AppSettings, picks the current company, and caches the
 * login data. onPostExecute records consent if none was given, reports success or error to the
 * activity, and also passes the result to LoginFlow when the activity is a Dialog. Execute and the
 * two-argument constructor start the task at once; the one-argument constructor leaves starting to
 * the caller.
 */
package com.daldanix.beem.asynch.tasks;

import android.graphics.Color;
import android.os.AsyncTask;

import com.daldanix.beem.base.AbstractActivity;
import com.daldanix.beem.commons.AppCache;
import com.daldanix.beem.connection.BeemTemplate;
import com.daldanix.beem.model.LoginRequestParam;
import com.daldanix.beem.model.LoginTaskParam;
import com.daldanix.beem.model.RequestResult;
import com.daldanix.beem.model.RequestResultCodeEnum;
import com.daldanix.beem.model.darkside.AppCustomisation;
import com.daldanix.beem.model.darkside.Company;
import com.daldanix.beem.model.darkside.LoginData;
import com.daldanix.beem.settings.AppSettings;
import com.daldanix.login.LoginFlow;
import com.daldanix.notifications.MyFirebaseInstanceIdService;
import com.daldanix.screen.Dialog;

import java.util.ArrayList;
import java.util.Map;

public class LoginTask extends AsyncTask<LoginTaskParam, Void, RequestResult<LoginData>>
{
    private AbstractActivity context;

    public LoginTask(AbstractActivity context) {
        this.context = context;
    }

    public LoginTask(AbstractActivity context, LoginTaskParam taskParam) {
        this.context = context;
        // The thread-pool executor lets this run in parallel instead of queuing behind other
        // AsyncTasks on the default serial executor.
        executeOnExecutor(THREAD_POOL_EXECUTOR, taskParam);
    }

    public static void Execute(AbstractActivity context) {
        LoginTaskParam loginTaskParam = new LoginTaskParam(100, BeemTemplate.getInstance());
        new LoginTask(context, loginTaskParam);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected RequestResult<LoginData> doInBackground(LoginTaskParam... params) {
        LoginTaskParam taskParam = params[0];

        // 1 - Send the ACTUAL login request
        LoginRequestParam loginRequestParam = new LoginRequestParam(AppSettings.getUserEmail(), AppSettings.getDeviceId(), MyFirebaseInstanceIdService.GetToken(context));
        RequestResult<LoginData> requestResult = BeemTemplate.getInstance().login(loginRequestParam);

        // 2 - Check result code
        if (RequestResultCodeEnum.Ok.equals(requestResult.getResultCode())) {

            // 3 - Store login data
            LoginData loginData = requestResult.getResult();
            // An Ok reply without data is returned untouched. No settings change, and
            // onPostExecute still calls onTaskOk with null.
            if (loginData == null) return requestResult;

            if (loginData.getCompany_id() != null) {
                AppSettings.setCompanyId(loginData.getCompany_id());
            }
            if (loginData.getUser_id() != null) {
                AppSettings.setUserId(loginData.getUser_id());
            }
            if (loginData.getSession_id() != null) {
                AppSettings.setSessionId(loginData.getSession_id());
            }
            if (loginData.getVideo_enabled() != null) {
                // Only a value of 1 enables video; any other number disables it.
                AppSettings.setIsVideoEnabled(loginData.getVideo_enabled() == 1);
            }

            //Set customisation
            if (loginData.getApp_customisation() != null) {
                //Pos
                if (loginData.getApp_customisation().getColour_pos() != null) {
                    // The server sends "#RRGGBB". replace turns "#9AE251" into "#FF9AE251"
                    // (opaque) or "#AA9AE251" (partly transparent).
                    AppSettings.setSentimentPositiveColorWithoutTransaprencyBits(Color.parseColor(loginData.getApp_customisation().getColour_pos()));
                    AppSettings.setSentimentPositiveColorHexString(loginData.getApp_customisation().getColour_pos());
                    AppSettings.setSentimentPositiveColor(Color.parseColor(loginData.getApp_customisation().getColour_pos().replace("#", "#FF")));
                    AppSettings.setSentimentPositiveColorWithAlpha(Color.parseColor(loginData.getApp_customisation().getColour_pos().replace("#", "#AA")));
                } else {
                    //Default colors
                    AppSettings.setSentimentPositiveColor(-6626735);
                    // This fallback resets only the opaque and alpha variants; the hex string and
                    // no-alpha value keep what was stored before.
                    AppSettings.setSentimentPositiveColorWithAlpha(-1432690095);
                }
                //Mid
                if (loginData.getApp_customisation().getColour_mid() != null) {
                    AppSettings.setSentimentNeutralColorHexString(loginData.getApp_customisation().getColour_mid());
                    AppSettings.setSentimentNeutralColor(Color.parseColor(loginData.getApp_customisation().getColour_mid().replace("#", "#FF")));
                } else {
                    //Default color
                    AppSettings.setSentimentNeutralColor(-9444981);
                }
                //Neg
                if (loginData.getApp_customisation().getColour_neg() != null) {
                    AppSettings.setSentimentNegativeColor(Color.parseColor(loginData.getApp_customisation().getColour_neg().replace("#", "#FF")));
                    AppSettings.setSentimentNegativeColorWithAlpha(Color.parseColor(loginData.getApp_customisation().getColour_neg().replace("#", "#AA")));
                } else {
                    //Default color
                    AppSettings.setSentimentNegativeColor(-12197691);
                    AppSettings.setSentimentNegativeColorWithAlpha(-1438261051);
                }
                //Logo
                if (loginData.getApp_customisation().getLogo() != null) {
                    Map<String, String> images = loginData.getApp_customisation().getLogo();
                    if (images != null) {
                        String logoImageUrl = null;
                        //Prefer original image url if available
                        if (images.get("original") != null) {
                            // Only the "original" entry is used. If it is missing, the stored logo
                            // URL is left as it was, not reset.
                            logoImageUrl = images.get("original");
                        }
                        if (logoImageUrl != null) {
                            AppSettings.setLogoImageUrl(logoImageUrl);
                        }
                    }
                } else {
                    //Default logo
                    AppSettings.setLogoImageUrl("");
                }
            } else {
                //Default colors
                AppSettings.setSentimentPositiveColor(-6626735);
                // The defaults use the same layout as the parsed branch. 10150481 is 0x9AE251,
                // -6626735 is 0xFF9AE251 as a signed int, and -1432690095 is 0xAA9AE251.
                AppSettings.setSentimentPositiveColorHexString("#9AE251");
                AppSettings.setSentimentPositiveColorWithoutTransaprencyBits(10150481);
                AppSettings.setSentimentPositiveColorWithAlpha(-1432690095);
                AppSettings.setSentimentNeutralColor(-9444981);
                AppSettings.setSentimentNegativeColor(-12197691);
                AppSettings.setSentimentNegativeColorWithAlpha(-1438261051);
                //Default logo
                AppSettings.setLogoImageUrl("");
            }

            Company currentCompany = null;
            // The first company whose id matches the login's company id becomes current and is
            // saved. If none match, the stored company is left unchanged.
            if (loginData.getCompanies() != null && loginData.getCompanies().length > 0) {
                for (Company company : loginData.getCompanies()) {
                    if (company.getCompany_id() == loginData.getCompany_id()) {
                        currentCompany = company;
                        AppSettings.setCompany(currentCompany);
                        break;
                    }
                }
            }

            // Translation languages are attached only when a current company was found.
            ArrayList translationLanguages = loginData.translation_languages;
            if (currentCompany != null && translationLanguages != null) {
                currentCompany.setLanguages(translationLanguages);
            }

            // 4 - Store user data
            AppCache.getInstance().setLoginData(loginData);
        }

        return requestResult;
    }

    @Override
    protected void onPostExecute(RequestResult<LoginData> requestResult) {
        super.onPostExecute(requestResult);

        // Check status of request
        if (RequestResultCodeEnum.Ok.equals(requestResult.getResultCode())) {
            // Consent is recorded locally and sent to the server once, on the first successful
            // login without it.
            if (AppSettings.getConsent() == false) {
                AppSettings.setConsent(true);
                BeemTemplate.getInstance().setUserConsent(true, null);
            }

            // The activity is told the outcome before LoginFlow, and the error path still passes
            // whatever result data came back.
            context.onTaskOk(requestResult.getResult());
        } else {
            context.onTaskError(requestResult.getResult(), requestResult.getResultCode());
        }

        if (context instanceof Dialog) {
            LoginFlow.INSTANCE.onResult((Dialog)context, requestResult);
        }
    }
}
