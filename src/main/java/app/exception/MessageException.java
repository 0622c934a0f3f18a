/*
 * Unchecked exception whose only payload is its message string.
 */
package app.exception;

public class MessageException extends RuntimeException {

    public MessageException(String message) {
        super(message);
    }
}
