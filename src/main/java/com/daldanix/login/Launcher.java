/*
 * Picks the next activity from a stage counter kept by the parent launcher: splash first, then a
 * dialog given the login_flow raw resource, then the main activity.
 */
package com.daldanix.login;

import android.content.Intent;

import com.daldanix.beem.R;
import com.daldanix.beem.commons.AppCache;
import com.daldanix.beem.model.darkside.LoginData;
import com.daldanix.beem.settings.AppSettings;
import com.daldanix.core.MainActivity;
import com.daldanix.login.abstracts.AbstractLauncher;
import com.daldanix.screen.Dialog;

public class Launcher extends AbstractLauncher {

    @Override
    public Class getNextActivity() {

        // Each call advances stage. At stage 2 the dialog is skipped by recursing to stage 3 when
        // a user email is saved and the cached login is a full account; any stage other than 1 to
        // 3 yields null.
        stage++;

        Class targetClass = null;

        switch(stage) {
            case 1:
                targetClass = SplashActivity.class;
                break;
            case 2:
                LoginData loginData = AppCache.getInstance().getLoginData();
                if (AppSettings.getUserEmail() != null && (loginData != null && loginData.accountType == LoginData.AccountType.AccountType_Full)) {
                    return getNextActivity();
                }
                targetClass = Dialog.class;
                break;
            case 3:
                targetClass = MainActivity.class;
                break;
        }

        return targetClass;
    }

    @Override
    public void putExtras(Class<?> targetClass, Intent intent) {
        if (targetClass == Dialog.class) {
            intent.putExtra("loginFlowRaw", R.raw.login_flow);
        }
    }
}
