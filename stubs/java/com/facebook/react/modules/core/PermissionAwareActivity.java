// Stand-in for com.facebook.react.modules.core.PermissionAwareActivity (React Native): an activity that asks
// for permissions on React's behalf.
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
