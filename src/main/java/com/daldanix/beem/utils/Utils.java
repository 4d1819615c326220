package com.daldanix.beem.utils;

import android.util.Patterns;

public class Utils {

    public static boolean IsEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Removes the skin-tone modifiers U+1F3FB to U+1F3FF. Null stays null.
     */
    public static String RemoveFitzpatrickModifiers(String text) {
        return text == null ? null : text.replaceAll("[\\x{1F3FB}-\\x{1F3FF}]", "");
    }
}
