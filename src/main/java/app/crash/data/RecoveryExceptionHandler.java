/*
 * Acts as the default uncaught-exception handler. On a crash it first records the crash in
 * CrashState when recovery is enabled. It then turns the throwable into a stack trace string, a
 * cause message and a throw location, and passes them to the optional logger. Finally it either
 * recovers and delegates to the previous handler, or recovers and kills the process. recover
 * chooses how the app returns: nothing when recovery is off, a kill when the app is in the
 * background without background recovery, otherwise RecoveryService in silent mode or
 * RecoveryActivity. startRecoveryActivity reads the fields uncaughtException fills, so the
 * analysis must run before recover.
 */
package app.crash.data;

import android.content.Intent;
import android.text.TextUtils;

import app.crash.callback.CrashLogger;
import app.util.crash.tools.AppState;
import app.util.crash.tools.CrashRecorder;
import app.util.crash.tools.HandlerCheck;
import app.util.crash.tools.SilentCrashRecorder;

import com.welbeno.attendance.utils.recovery.core.RecoveryActivity;
import com.welbeno.attendance.utils.recovery.core.RecoveryService;
import com.welbeno.attendance.utils.recovery.core.RecoveryStore;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class RecoveryExceptionHandler implements Thread.UncaughtExceptionHandler {
    /**
     * The handler that was the default before install; may be null.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;
    public CrashLogger logger;
    public RecoveryStore.ExceptionData exceptionData;
    public String causeMessage;
    public String stackTrace;

    public RecoveryExceptionHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    public static RecoveryExceptionHandler create(Thread.UncaughtExceptionHandler defaultHandler) {
        return new RecoveryExceptionHandler(defaultHandler);
    }

    public final void recover() {
        if (!CrashHandler.getInstance().isRecoveryEnabled()) {
            return;
        }
        if (AppState.isInBackground(CrashHandler.getInstance().getContext())
                && !CrashHandler.getInstance().isRecoverInBackground()) {
            // A background crash without background recovery ends the process here, so no recovery
            // screen or service is started.
            killProcess();
        } else {
            if (CrashHandler.getInstance().isSilentEnabled()) {
                startRecoveryService();
            } else {
                startRecoveryActivity();
            }
        }
    }

    public void install() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public final void startRecoveryActivity() {
        Intent intent = new Intent();
        intent.setClass(CrashHandler.getInstance().getContext(), RecoveryActivity.class);
        // NEW_TASK is needed because the context is the Application, not an Activity; CLEAR_TASK
        // makes RecoveryActivity replace the crashed task instead of stacking on it.
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (RecoveryStore.getInstance().getIntent() != null) {
            intent.putExtra("recovery_intent", RecoveryStore.getInstance().getIntent());
        }
        if (!RecoveryStore.getInstance().getActivityIntents().isEmpty()) {
            intent.putParcelableArrayListExtra("recovery_intents", RecoveryStore.getInstance().getActivityIntents());
        }
        intent.putExtra("recovery_stack", CrashHandler.getInstance().isRecoverStack());
        intent.putExtra("recovery_is_debug", CrashHandler.getInstance().isDebug());
        if (exceptionData != null) {
            intent.putExtra("recovery_exception_data", exceptionData);
        }
        // String.valueOf turns a null field into the text "null", so the extra is always present;
        // this happens only if recovery starts before any crash has been analysed.
        intent.putExtra("recovery_stack_trace", String.valueOf(stackTrace));
        intent.putExtra("recovery_exception_cause", String.valueOf(causeMessage));
        CrashHandler.getInstance().getContext().startActivity(intent);
    }

    public final void startRecoveryService() {
        Intent intent = new Intent();
        intent.setClass(CrashHandler.getInstance().getContext(), RecoveryService.class);
        if (RecoveryStore.getInstance().getIntent() != null) {
            intent.putExtra("recovery_intent", RecoveryStore.getInstance().getIntent());
        }
        if (!RecoveryStore.getInstance().getActivityIntents().isEmpty()) {
            intent.putParcelableArrayListExtra("recovery_intents", RecoveryStore.getInstance().getActivityIntents());
        }
        intent.putExtra("recovery_silent_mode_value", CrashHandler.getInstance().getSilentMode().getValue());
        RecoveryService.startRecoveryService(CrashHandler.getInstance().getContext(), intent);
    }

    @Override
    public synchronized void uncaughtException(Thread thread, Throwable th) {
        // The crash is recorded first, with a commit, so the crash time is saved even if the
        // analysis below throws.
        if (CrashHandler.getInstance().isRecoveryEnabled()) {
            if (CrashHandler.getInstance().isSilentEnabled()) {
                SilentCrashRecorder.recordCrash();
            } else {
                CrashRecorder.recordCrash();
            }
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        th.printStackTrace(pw);
        pw.flush();
        final String stackTrace = sw.toString();
        // walk to the root cause, keeping the deepest cause with a stack trace and the last non-empty message
        final Throwable original = th;
        // Example: RuntimeException("wrap") caused by IOException("disk full") gives rootCause
        // IOException and causeMessage "disk full"; if the IOException had no message, "wrap"
        // would stay.
        Throwable rootCause = th;
        String causeMessage = th.getMessage();
        while (th.getCause() != null) {
            th = th.getCause();
            if (th.getStackTrace() != null && th.getStackTrace().length > 0) {
                rootCause = th;
            }
            String message = th.getMessage();
            if (!TextUtils.isEmpty(message)) {
                causeMessage = message;
            }
        }
        final String causeClassName = rootCause.getClass().getName();
        final String throwClassName;
        final String throwMethodName;
        final int throwLineNumber;
        if (rootCause.getStackTrace().length > 0) {
            final StackTraceElement error = rootCause.getStackTrace()[0];

            throwClassName = error.getClassName();
            throwMethodName = error.getMethodName();
            throwLineNumber = error.getLineNumber();
        } else {
            throwClassName = "unknown";
            throwMethodName = "unknown";
            throwLineNumber = 0;
        }

        this.exceptionData = RecoveryStore.ExceptionData.create()
                .setType(causeClassName)
                .setClassName(throwClassName)
                .setMethodName(throwMethodName)
                .setLineNumber(throwLineNumber);
        this.stackTrace = stackTrace;
        this.causeMessage = causeMessage;
        if (logger != null) {
            logger.logStackTrace(stackTrace);
            logger.logMessage(causeMessage);
            logger.logLocation(causeClassName, throwClassName, throwMethodName, throwLineNumber);
            logger.logThrowable(original);
        }

        // HandlerCheck returns false for null, so three cases follow. A custom previous handler
        // means recover, then delegate. No previous handler means kill without recovering. The
        // platform default means recover, then kill here instead of delegating, so its "has
        // stopped" dialog never appears.
        if (!HandlerCheck.isSystemDefault(defaultHandler)) {

            if (defaultHandler != null) {
                recover();
                // The previous handler receives the original throwable, not the root cause found
                // above.
                this.defaultHandler.uncaughtException(thread, original);
            } else {
                killProcess();
            }
        }
        else {
            recover();
            killProcess();
        }
    }


    public RecoveryExceptionHandler setLogger(CrashLogger logger) {
        this.logger = logger;
        return this;
    }

    public final void killProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        // System.exit runs only if killProcess has not already ended the process.
        System.exit(10);
    }
}
