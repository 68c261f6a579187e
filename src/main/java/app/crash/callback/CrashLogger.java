/*
 * Callback contract for reporting a crash as a stack-trace string, a throw location, the throwable
 * itself, or a free message.
 */
package app.crash.callback;

public interface CrashLogger {
    void logStackTrace(String crashDetails);

    void logLocation(String exceptionType,
                     String throwClassName,
                     String throwMethodName,
                     int throwLineNumber);

    void logThrowable(Throwable throwable);

    void logMessage(String message);
}
