// Stand-in for com.facebook.react.modules.core.PermissionListener (React Native).
package com.facebook.react.modules.core;

public interface PermissionListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
