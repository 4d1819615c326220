package com.daldanix.login.abstracts;

import android.content.Context;
import android.content.Intent;

import com.daldanix.login.Launcher;

/**
 * Hands out the start activities one stage at a time. Each stage starts in a fresh task, so the
 * screens of the stage before it (or the whole app on reset) are gone.
 */
public abstract class AbstractLauncher {

    private static AbstractLauncher instance;

    protected int stage = 0;

    public static synchronized AbstractLauncher getInstance() {
        if (instance == null) {
            instance = new Launcher();
        }
        return instance;
    }

    public abstract Class getNextActivity();

    public abstract void putExtras(Class<?> targetClass, Intent intent);

    public void gotoNextActivity(Context context) {
        Class<?> targetClass = getNextActivity();
        // The stage the caller already is (the splash started by the system) is passed over.
        if (targetClass != null && targetClass.isInstance(context)) {
            targetClass = getNextActivity();
        }
        if (targetClass == null) {
            return;
        }
        Intent intent = new Intent(context, targetClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        putExtras(targetClass, intent);
        context.startActivity(intent);
    }

    public void reset(Context context) {
        stage = 0;
        gotoNextActivity(context);
    }
}
