package com.daldanix.beem;

import android.app.Activity;
import android.app.Application;

import com.daldanix.beem.settings.AppSettings;
import com.facebook.drawee.backends.pipeline.Fresco;

public class BeemApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppSettings.ApplicationContext = this;
        Fresco.initialize(this);
    }

    public static void CheckForUpdate(Activity activity) {
        // Neither the config nor the login data gives a minimum Android version, so no update is forced.
    }
}
