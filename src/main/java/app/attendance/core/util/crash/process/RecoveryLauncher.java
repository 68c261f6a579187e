package app.attendance.core.util.crash.process;

import android.content.Context;
import android.content.Intent;

import com.welbeno.attendance.utils.recovery.core.RecoveryStore;

public final class RecoveryLauncher {

    /**
     * @return true when an activity of the installed app answers the saved intent
     */
    public static boolean canLaunch(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Forgets the activities and the top intent RecoveryStore saved for recovery.
     */
    public static void clearRecoveryData() {
        RecoveryStore.getInstance().setIntent(null);
        RecoveryStore.getInstance().activities.clear();
    }
}
