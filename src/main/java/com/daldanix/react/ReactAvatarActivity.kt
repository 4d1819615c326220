/*
 * Hosts the "ScreenAvatars" React Native component in its own activity, passing the cached access
 * token as a launch option. onCreate loads native libraries, builds a ReactInstanceManager from
 * the autolinked packages plus ExamplePackage, and mounts the root view. Each later callback
 * forwards lifecycle, back, menu-key, activity-result or permission events to that manager or to a
 * stored listener. The manager and root view are lateinit, so those callbacks rely on onCreate
 * having run first.
 */
package com.daldanix.react

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.facebook.react.PackageList
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactPackage
import com.facebook.react.ReactRootView
import com.facebook.react.common.LifecycleState
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import com.facebook.soloader.SoLoader
import com.daldanix.beem.commons.AppCache

class ReactAvatarActivity : Activity(), DefaultHardwareBackBtnHandler, PermissionAwareActivity {
    private lateinit var reactRootView: ReactRootView
    private var permissionListener: PermissionListener? = null
    private lateinit var reactInstanceManager: ReactInstanceManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Prepares native library loading before any React object is built.
        SoLoader.init(this, false)
        reactRootView = ReactRootView(this)

        val packages: MutableList<ReactPackage> = PackageList(application).packages
        // Added so JavaScript on this screen can reach ExampleModule.
        packages.add(ExamplePackage())

        // The JS bundle is read from the app's assets, and the manager starts out already resumed.
        reactInstanceManager = ReactInstanceManager.builder()
                .setApplication(application)
                .setCurrentActivity(this)
                .setBundleAssetName("index.android.bundle")
                .setJSMainModulePath("index")
                .addPackages(packages)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build()

        val launchOptions = Bundle()
        launchOptions.putString("accessToken", AppCache.getInstance().loginData.accessJWT)
        reactRootView.startReactApplication(reactInstanceManager, "ScreenAvatars", launchOptions)
        setContentView(reactRootView)
    }

    /**
     * Goes through super to the Activity's own handler, so the press does not re-enter
     * onBackPressed below and loop through React again.
     */
    override fun invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    override fun onPause() {
        super.onPause()

        reactInstanceManager.onHostPause(this)
    }

    override fun onResume() {
        super.onResume()

        // Passing this as the back handler is what lets React call invokeDefaultOnBackPressed.
        reactInstanceManager.onHostResume(this, this)
    }

    override fun onDestroy() {
        super.onDestroy()

        reactInstanceManager.onHostDestroy(this)
        reactRootView.unmountReactApplication()
    }

    override fun onBackPressed() {
        // React sees the back press; when JS leaves it unhandled, it calls invokeDefaultOnBackPressed.
        reactInstanceManager.onBackPressed()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // The menu key opens React's developer options; returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            reactInstanceManager.showDevOptionsDialog()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        reactInstanceManager.onActivityResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun requestPermissions(permissions: Array<out String>?, requestCode: Int, listener: PermissionListener) {
        // Only one listener is held, so a new request replaces any pending one.
        permissionListener = listener
        requestPermissions(permissions!!, requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        permissionListener?.let{
            // The listener is dropped only when it reports the result handled; otherwise it stays
            // for a later result.
            if (it.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                permissionListener = null
            }
        }
    }
}
