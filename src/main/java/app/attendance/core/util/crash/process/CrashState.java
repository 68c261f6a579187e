package app.attendance.core.util.crash.process;

import android.content.Context;
import android.content.SharedPreferences;

import app.crash.data.CrashHandler;

/**
 * Time of the last crash and the pending flag, kept in SharedPreferences because the crash kills
 * the process that records them before RecoveryService reads them. Pending means the app crashed
 * again within LOOP_INTERVAL of the previous crash, i.e. the recovery itself crashed.
 */
public final class CrashState {
    public static final String PREFS_NAME = "recovery_crash_state";
    public static final String KEY_CRASH_TIME = "crash_time";
    public static final String KEY_PENDING = "pending";
    public static final long LOOP_INTERVAL = 10 * 1000;

    public static SharedPreferences getPreferences() {
        return CrashHandler.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Saves the crash time; with {@code markLoop} a crash within LOOP_INTERVAL of the last one also
     * sets the pending flag. commit, not apply: the process is killed right after.
     */
    public static void recordCrash(boolean markLoop) {
        SharedPreferences preferences = getPreferences();
        long now = System.currentTimeMillis();
        boolean loop = markLoop && now - preferences.getLong(KEY_CRASH_TIME, 0) < LOOP_INTERVAL;
        preferences.edit().putLong(KEY_CRASH_TIME, now).putBoolean(KEY_PENDING, loop).commit();
    }

    public static boolean isPending() {
        return getPreferences().getBoolean(KEY_PENDING, false);
    }

    public static void clearPending() {
        getPreferences().edit().putBoolean(KEY_PENDING, false).commit();
    }
}
