package com.daldanix.beem;

import android.app.Activity;
import android.app.Application;

import com.daldanix.beem.settings.AppSettings;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.List;

public class BeemApplication extends Application implements ReactApplication {

    // The React channel's ReactFragment (ReactView) takes its instance manager from this host.
    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return new PackageList(BeemApplication.this).getPackages();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        AppSettings.ApplicationContext = this;
        Fresco.initialize(this);
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    public static void CheckForUpdate(Activity activity) {
        // Neither the config nor the login data gives a minimum Android version, so no update is forced.
    }
}
