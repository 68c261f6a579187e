/*
 * Makes the JVM-wide default uncaught-exception handler pass each crash on to whichever handler
 * was the default before install ran.
 */
package app.crash;

public class ChainedCrashHandler implements Thread.UncaughtExceptionHandler {
    public Thread.UncaughtExceptionHandler previousHandler;

    public ChainedCrashHandler() {
        // This value is read inside install before the new default is set, so the chain points to
        // the earlier handler rather than to this one.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static void install(){
        Thread.setDefaultUncaughtExceptionHandler(new ChainedCrashHandler());
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (this.previousHandler != null) {
            this.previousHandler.uncaughtException(thread, throwable);
        } else {
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            throwable.printStackTrace(System.err);
        }
    }
}
