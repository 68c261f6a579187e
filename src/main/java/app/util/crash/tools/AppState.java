/*
 * Tells whether this process is in the foreground by finding its own pid among the running app
 * processes and checking that entry's importance.
 */
package app.util.crash.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public final class AppState {

    /**
     * @return false only while this process is the foreground process
     */
    public static boolean isInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // A process missing from the list counts as background.
        return true;
    }
}
