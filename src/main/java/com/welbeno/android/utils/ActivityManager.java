package com.welbeno.android.utils;

import android.app.Activity;
import android.content.Context;

import app.util.ActivityStack;

/**
 * The activity stack of the SMB screens: ActivityStack under the names their BaseActivity calls.
 */
public class ActivityManager extends ActivityStack {

    public static ActivityManager manager;

    public ActivityManager(Context context) {
        super(context);
    }

    /**
     * The context is ignored; the first call creates the shared instance and every later call
     * returns it.
     */
    public static ActivityManager getActivityManager(Context context) {
        if (manager == null) {
            manager = new ActivityManager(context);
        }
        return manager;
    }

    public void putActivity(Activity activity) {
        addActivity(activity);
    }

    /**
     * Finishes every registered activity; the process keeps running.
     */
    public void exit() {
        finishAll();
    }
}
