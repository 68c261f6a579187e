package app.crash;

public class ChainedCrashHandler implements Thread.UncaughtExceptionHandler {
    public Thread.UncaughtExceptionHandler previousHandler;

    public ChainedCrashHandler() {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static void install(){
        Thread.setDefaultUncaughtExceptionHandler(new ChainedCrashHandler());
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        this.previousHandler.uncaughtException(thread, throwable);
    }
}
