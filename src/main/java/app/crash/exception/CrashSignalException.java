/*
 * Unchecked exception that carries only a message and no cause.
 */
package app.crash.exception;

public class CrashSignalException extends RuntimeException {

    public CrashSignalException(String message) {
        super(message);
    }
}
