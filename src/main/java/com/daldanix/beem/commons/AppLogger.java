/*
 * Static wrappers over android.util.Log that write every message under the fixed tag "AppLogger",
 * whatever tag argument is passed; the debug variants return without logging on null input.
 */
package com.daldanix.beem.commons;

import android.util.Log;

public class AppLogger {

    public static void log_d(Object message) {
    	
    	if(message == null) return;
    	
        Log.d("AppLogger", message.toString() );
    }

    public static void log_d(String tag, String message) {

        if(tag == null || message == null) return;

        Log.d("AppLogger", message );
    }


    public static void log_e(String tag, String message) {
        Log.e("AppLogger", message);
    }

    public static void log_e(String tag, String message, Exception e) {
        Log.e("AppLogger", message, e);
    }
}
