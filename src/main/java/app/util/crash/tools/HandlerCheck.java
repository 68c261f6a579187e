package app.util.crash.tools;

public final class HandlerCheck {

    /**
     * @return true for the platform's own handler (com.android.internal.os.RuntimeInit), which
     * shows the "has stopped" dialog and kills the process
     */
    public static boolean isSystemDefault(Thread.UncaughtExceptionHandler handler) {
        return handler != null && handler.getClass().getName().startsWith("com.android.internal.os");
    }
}
