// Stand-in for com.facebook.react.ReactApplication (React Native): the application that holds the React Native
// host a ReactFragment shows its component with.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
