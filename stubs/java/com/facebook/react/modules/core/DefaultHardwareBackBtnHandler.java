// Stand-in for com.facebook.react.modules.core.DefaultHardwareBackBtnHandler (React Native): gets the back
// presses that React does not handle.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
