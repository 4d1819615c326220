// Stand-in for com.facebook.react.common.LifecycleState (React Native): the host's lifecycle as React sees it.
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED
}
