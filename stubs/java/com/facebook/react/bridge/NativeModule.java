// Stand-in for com.facebook.react.bridge.NativeModule (React Native): a module reachable from JS by its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
