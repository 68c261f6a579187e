package app.util.crash.tools;

import app.attendance.core.util.crash.process.CrashState;

/**
 * Records a crash handled by RecoveryActivity: the user chooses there, so a quick repeat never
 * sets the pending flag.
 */
public final class CrashRecorder {

    public static void recordCrash() {
        CrashState.recordCrash(false);
    }
}
