/*
 * Reports whether a debugger is attached to this process right now.
 */
package com.daldanix.beem.utils;

import android.os.Debug;

public class RootUtil {

    public static boolean hasDebugger() {
        return Debug.isDebuggerConnected();
    }
}
