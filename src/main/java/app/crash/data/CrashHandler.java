/*
 * Holds one process-wide set of recovery options, which callers fill through chained setters, and
 * init wires them into the crash path. init stores the application as the context, wraps whatever
 * default handler existed in a RecoveryExceptionHandler and installs it. It also registers
 * lifecycle callbacks that keep RecoveryStore's activity list and top intent current.
 * RecoveryExceptionHandler reads the options back through getInstance when a crash happens, so
 * later setter calls still count. The callback is the exception: it reaches the handler only
 * inside init, so setCallback must come before init.
 */
package app.crash.data;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.crash.callback.CrashLogger;

import com.welbeno.attendance.utils.recovery.core.RecoveryStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Crash-recovery settings (one per process). init installs RecoveryExceptionHandler and lets RecoveryStore
 * follow the activities, so a crash can restart the app or bring its activities back.
 */
public final class CrashHandler {
    /**
     * volatile makes the double-checked locking in getInstance work: without it another thread
     * could see a reference to a CrashHandler whose constructor has not finished.
     */
    public volatile static CrashHandler instance;

    public boolean debug;
    public boolean recoverInBackground;
    public boolean recoverStack;
    public boolean recoveryEnabled;
    public boolean silentEnabled;
    /**
     * Used when setSilentMode is never called; with silent mode on, a null mode here would fail in
     * startRecoveryService, which reads its value.
     */
    public RecoveryMode silentMode = RecoveryMode.RECOVER_ACTIVITY_STACK;
    public Class<? extends Activity> mainActivity;
    public CrashLogger callback;
    /**
     * setSkippedActivities appends, so repeated calls accumulate and a class passed twice appears
     * twice.
     */
    public List<Class<? extends Activity>> skipActivities = new ArrayList<>();
    public Context context;

    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    public RecoveryExceptionHandler handler;

    /**
     * The context is replaced before the early return, so a repeated init still points getContext
     * at the latest application.
     */
    public void init(Application application) {
        this.context = application;
        // both generations' start-ups init the one application: install once, the latest callback logs
        if (handler != null) {
            handler.setLogger(callback);
            return;
        }
        // The previous default handler must be captured before install; read afterwards, it would
        // be this handler itself, and delegating to it would loop.
        handler = RecoveryExceptionHandler.create(Thread.getDefaultUncaughtExceptionHandler()).setLogger(callback);
        handler.install();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                RecoveryStore store = RecoveryStore.getInstance();
                // containsActivity keeps an activity from being registered twice when it is
                // created again through the same object.
                if (store.isRecoverable(activity) && !store.containsActivity(activity)) {
                    store.registerActivity(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            // the resumed activity is the top one: its intent is what RECOVER_TOP_ACTIVITY brings back
            @Override
            public void onActivityResumed(Activity activity) {
                if (RecoveryStore.getInstance().isRecoverable(activity)) {
                    RecoveryStore.getInstance().setIntent(activity.getIntent());
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Each destroyed activity is dropped from the store, so the saved stack follows
                // the activities that still exist.
                RecoveryStore.getInstance().unregisterActivity(activity);
            }
        });
    }

    public CrashHandler setDebugMode(boolean debug) {
        this.debug = debug;
        return this;
    }

    public CrashHandler setBackgroundRecovery(boolean recoverInBackground) {
        this.recoverInBackground = recoverInBackground;
        return this;
    }

    public CrashHandler setRecoverStack(boolean recoverStack) {
        this.recoverStack = recoverStack;
        return this;
    }

    public CrashHandler setMainActivity(Class<? extends Activity> mainActivity) {
        this.mainActivity = mainActivity;
        return this;
    }

    public CrashHandler setRecoveryEnabled(boolean recoveryEnabled) {
        this.recoveryEnabled = recoveryEnabled;
        return this;
    }

    public CrashHandler setCallback(CrashLogger callback) {
        this.callback = callback;
        return this;
    }

    /**
     * @param silentEnabled true: recover through RecoveryService in {@code mode} without a screen;
     *                      false: show RecoveryActivity
     */
    public CrashHandler setSilentMode(boolean silentEnabled, RecoveryMode mode) {
        this.silentEnabled = silentEnabled;
        this.silentMode = mode;
        return this;
    }

    /**
     * With no arguments the list is left as it was.
     */
    public CrashHandler setSkippedActivities(Class<? extends Activity>... activities) {
        this.skipActivities.addAll(Arrays.asList(activities));
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isRecoverInBackground() {
        return recoverInBackground;
    }

    public boolean isRecoverStack() {
        return recoverStack;
    }

    public boolean isRecoveryEnabled() {
        return recoveryEnabled;
    }

    public boolean isSilentEnabled() {
        return silentEnabled;
    }

    public RecoveryMode getSilentMode() {
        return silentMode;
    }

    public Class<? extends Activity> getMainActivity() {
        return mainActivity;
    }

    public List<Class<? extends Activity>> getSkipActivities() {
        return skipActivities;
    }

    public Context getContext() {
        return context;
    }

    /**
     * What RecoveryService does after a crash in silent mode; the value travels as the int extra
     * "recovery_silent_mode_value".
     */
    public enum RecoveryMode {
        RESTART(1),
        RECOVER_ACTIVITY_STACK(2),
        RECOVER_TOP_ACTIVITY(3),
        RESTART_AND_CLEAR(4);

        public final int value;

        RecoveryMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * @return the mode with this value, or null for any other value
         */
        public static RecoveryMode fromValue(int value) {
            // fromValue(3) returns RECOVER_TOP_ACTIVITY; fromValue(0) or fromValue(5) matches no
            // constant and returns null.
            for (RecoveryMode mode : values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            return null;
        }
    }
}
