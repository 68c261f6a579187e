/*
 * Unchecked exception that carries only a message; callers need not declare it.
 */
package app.crash.exception;

public class RecoverySignalException extends RuntimeException {

    public RecoverySignalException(String message) {
        super(message);
    }
}
