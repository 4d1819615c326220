// Stand-in for com.facebook.react.ReactNativeHost (React Native): makes the application's one ReactInstanceManager,
// from the packages the application gives and the bundle asset "index.android.bundle".
package com.facebook.react;

import android.app.Application;

import com.facebook.react.common.LifecycleState;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application mApplication;
    private ReactInstanceManager mReactInstanceManager;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceManager == null) {
            mReactInstanceManager = ReactInstanceManager.builder()
                    .setApplication(mApplication)
                    .setBundleAssetName("index.android.bundle")
                    .addPackages(getPackages())
                    .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
                    .build();
        }
        return mReactInstanceManager;
    }

    protected abstract List<ReactPackage> getPackages();
}
