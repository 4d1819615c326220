/*
 * Logs out synchronously on the caller's thread. It clears the app cache and settings, resets the
 * launcher flow for the given activity, then clears the Cognito SSO tokens.
 */
package com.daldanix.beem.asynch.tasks;

import com.daldanix.beem.base.AbstractActivity;
import com.daldanix.beem.commons.AppCache;
import com.daldanix.beem.settings.AppSettings;
import com.daldanix.login.CognitoSessionManager;
import com.daldanix.login.abstracts.AbstractLauncher;

public class LogoutTask {
    private final AbstractActivity context;

    public LogoutTask(AbstractActivity context) {
        this.context = context;
    }

    public void execute() {
        // Clear caches
        AppCache.getInstance().clear();

        // Clear settings
        AppSettings.clear();

        // Reset Flow
        AbstractLauncher.getInstance().reset(context);

        // Clear Cognito token
        CognitoSessionManager.getInstance().clearAwsSsoTokens();
    }
}
