package errors;

/**
 * A request that failed while the device had no network connection.
 */
public final class NetworkException extends Exception {

    public NetworkException(String message, Throwable cause) {
        // getMessage returns this message, not the cause's.
        super(message, cause);
    }
}
