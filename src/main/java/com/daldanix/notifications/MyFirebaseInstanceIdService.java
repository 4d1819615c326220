package com.daldanix.notifications;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

public class MyFirebaseInstanceIdService {

    /**
     * The push token sent with each login; null while Firebase has none.
     */
    public static String GetToken(Context context) {
        return FirebaseInstanceId.getInstance().getToken();
    }
}
