package errors;

/**
 * Wraps an error raised while parsing the remote config, keeping it as the cause.
 */
public final class ErrorWrapper extends Exception {

    public ErrorWrapper(Throwable cause) {
        // The message becomes cause.toString(), so the parser's text shows.
        super(cause);
    }
}
