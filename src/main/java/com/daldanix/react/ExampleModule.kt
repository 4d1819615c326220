/*
 * Bridge module that lets JavaScript close the current activity after an avatar is picked and
 * raise MainActivity's update flag.
 */
package com.daldanix.react

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.daldanix.core.MainActivity

class ExampleModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "ExampleModule"
    }

    /**
     * Synchronous: the JS caller waits until finish and the flag write have run.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun PickedAvatar(uri: String) {
        this.currentActivity?.finish()
        MainActivity.UI_NEEDS_UPDATE = true // Force a view update
    }
}
