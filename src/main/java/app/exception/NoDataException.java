/*
 * Unchecked exception with no message or fields; its type alone is the signal.
 */
package app.exception;

public class NoDataException extends RuntimeException {
}
