package app.util.crash.tools;

import app.attendance.core.util.crash.process.CrashState;

/**
 * Records a crash handled by RecoveryService: a crash soon after the previous one sets the pending
 * flag, so the service stops instead of recovering into the same crash again.
 */
public final class SilentCrashRecorder {

    public static void recordCrash() {
        CrashState.recordCrash(true);
    }
}
