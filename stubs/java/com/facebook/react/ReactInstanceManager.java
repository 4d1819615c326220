// Stand-in for com.facebook.react.ReactInstanceManager (React Native). No JS engine runs here: it makes the
// React context, opens the JS bundle asset (failing as React Native does when it is not packaged), registers the
// packages' native modules in the context, and follows the host's lifecycle; back presses go straight to the
// host's default handler, as when no JS handles them.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public class ReactInstanceManager {
    private final ReactApplicationContext mReactContext;
    private LifecycleState mLifecycleState;
    private DefaultHardwareBackBtnHandler mBackBtnHandler;

    ReactInstanceManager(ReactInstanceManagerBuilder builder) {
        mReactContext = new ReactApplicationContext(builder.mApplication);
        mReactContext.setCurrentActivity(builder.mCurrentActivity);
        mLifecycleState = builder.mInitialLifecycleState;
        if (builder.mBundleAssetName != null) {
            try (InputStream bundle = mReactContext.getAssets().open(builder.mBundleAssetName)) {
            } catch (IOException e) {
                throw new RuntimeException("Unable to load script. Make sure your bundle '"
                        + builder.mBundleAssetName + "' is packaged correctly.", e);
            }
        }
        for (ReactPackage reactPackage : builder.mPackages) {
            for (NativeModule module : reactPackage.createNativeModules(mReactContext)) {
                mReactContext.registerNativeModule(module);
            }
        }
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public ReactApplicationContext getCurrentReactContext() {
        return mReactContext;
    }

    public LifecycleState getLifecycleState() {
        return mLifecycleState;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        mReactContext.setCurrentActivity(activity);
        mBackBtnHandler = defaultBackButtonImpl;
        mLifecycleState = LifecycleState.RESUMED;
    }

    public void onHostPause(Activity activity) {
        mLifecycleState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        if (activity == mReactContext.getCurrentActivity()) {
            mReactContext.setCurrentActivity(null);
            mBackBtnHandler = null;
        }
        mLifecycleState = LifecycleState.BEFORE_CREATE;
    }

    public void onBackPressed() {
        if (mBackBtnHandler != null) {
            mBackBtnHandler.invokeDefaultOnBackPressed();
        }
    }

    public void showDevOptionsDialog() {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
