/*
 * Service started after a crash to bring the app back: it reads a recovery mode from the start
 * intent and then restarts from the launcher activity, relaunches a saved top activity, rebuilds a
 * saved activity stack, or clears saved data and restarts. Saved intents arrive as the extras
 * recovery_intent and recovery_intents, and any target that is missing or fails
 * RecoveryLauncher.canLaunch falls back to a plain restart. Every path calls stopSelf, which leads
 * to onDestroy, and onDestroy kills this process.
 */
package com.welbeno.attendance.utils.recovery.core;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.crash.data.CrashHandler;
import app.attendance.core.util.crash.process.CrashState;
import app.attendance.core.util.crash.process.RecoveryLauncher;

import java.util.ArrayList;

public class RecoveryService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // 若已有待处理的崩溃标志，则清除并结束进程
        if (CrashState.isPending()) {
            CrashState.clearPending();
            stopSelf();
            // killProcess ends in System.exit, which never returns, so the mode dispatch below is
            // skipped when a crash was already pending.
            killProcess();
        }
        CrashHandler.RecoveryMode recoveryMode = getRecoveryMode(intent);

        if (recoveryMode == CrashHandler.RecoveryMode.RESTART) {
            restartApp();
        } else if (recoveryMode == CrashHandler.RecoveryMode.RECOVER_ACTIVITY_STACK) {
            recoverActivityStack(intent);
        } else if (recoveryMode == CrashHandler.RecoveryMode.RECOVER_TOP_ACTIVITY) {
            recoverTopActivity(intent);
        } else if (recoveryMode == CrashHandler.RecoveryMode.RESTART_AND_CLEAR) {
            clearAndRestart();
        } else {
            // Any other mode, null included, launches nothing.
            stopSelf();
        }

        // 不要自动重新创建服务
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        killProcess();
    }

    /**
     * @return RecoveryMode read from the intent's integer extra "recovery_silent_mode_value".
     */
    public final CrashHandler.RecoveryMode getRecoveryMode(Intent intent) {
        // An absent extra is passed to fromValue as -1.
        return CrashHandler.RecoveryMode.fromValue(intent.getIntExtra("recovery_silent_mode_value", -1));
    }

    /**
     * Restart the application.
     */
    public final void restartApp() {
        // 获取启动Intent
        Application application = getApplication();
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(getPackageName());
        // With no launch intent, for example a package without a launcher activity, nothing is
        // started, but the service still stops.
        if (intent != null) {
            // NEW_TASK is required to start an activity from a Service context, and CLEAR_TASK
            // drops any remaining task so the app starts fresh from its launcher activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        stopSelf();
    }

    /**
     * 恢复顶部Activity
     */
    public final void recoverTopActivity(Intent intent) {
        Intent activityIntent = getRecoveryIntent(intent);
        // The saved intent is used only if canLaunch accepts it; otherwise the app is restarted
        // from its launcher.
        if (activityIntent != null && RecoveryLauncher.canLaunch(this, activityIntent)) {

            // 设置extras的classloader
            activityIntent.setExtrasClassLoader(getClassLoader());

            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // 添加extras
            activityIntent.putExtra("recovery_mode_active", true);
            startActivity(activityIntent);
            stopSelf();
        } else {
            restartApp();
        }
    }

    /**
     * 恢复Activity栈
     */
    public final void recoverActivityStack(Intent intent) {
        ArrayList<Intent> intents = getRecoveryIntentList(intent);

        if (intents != null && !intents.isEmpty()) {
            ArrayList<Intent> launchableIntents = new ArrayList<>();
            for (Intent stackIntent : intents) {
                if (stackIntent != null && RecoveryLauncher.canLaunch(this, stackIntent)) {

                    // 设置extras的classloader
                    stackIntent.setExtrasClassLoader(getClassLoader());

                    launchableIntents.add(stackIntent);
                }
            }

            // Null or rejected entries have been dropped. For example, three saved intents with
            // the middle one rejected leave two: index 0 gets the task flags and index 1 gets the
            // recovery_mode_active extra.
            if (!launchableIntents.isEmpty()) {

                // 给第一个activity添加标识
                launchableIntents.get(0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                // 添加在恢复模式activity启动时发送的Extra
                launchableIntents.get(launchableIntents.size() - 1).putExtra("recovery_mode_active", true);
                // startActivities treats the array as a back stack, so the last intent ends up on
                // top with the earlier ones beneath it.
                startActivities(launchableIntents.toArray(new Intent[launchableIntents.size()]));
                stopSelf();
            } else {
                restartApp();
            }
        } else {
            restartApp();
        }
    }

    /**
     * 清除RecoveryLauncher提供的恢复数据，然后重启应用程序
     */
    public final void clearAndRestart() {
        RecoveryLauncher.clearRecoveryData();
        restartApp();
    }

    public final Intent getRecoveryIntent(Intent intent) {
        if (!intent.hasExtra("recovery_intent")) {
            return null;
        }
        // Returns null when the extra is absent, which callers treat as nothing to recover.
        return intent.getParcelableExtra("recovery_intent");
    }

    public final ArrayList<Intent> getRecoveryIntentList(Intent intent) {
        if (!intent.hasExtra("recovery_intents")) {
            return null;
        }
        return intent.getParcelableArrayListExtra("recovery_intents");
    }

    public final void killProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        // Exit status 10 is passed to System.exit if the process is still alive after killProcess.
        System.exit(10);
    }

    /**
     * 启动恢复服务
     */
    public static void startRecoveryService(Context service, Intent intent) {
        // Starts whatever the given intent targets through the supplied Context; the intent is not
        // altered here.
        service.startService(intent);
    }
}
