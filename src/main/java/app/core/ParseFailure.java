package app.core;

/** A JSON value could not be parsed or converted. */
public class ParseFailure extends RuntimeException {

    public ParseFailure(String message) {
        super(message);
    }

    public ParseFailure(String message, Throwable cause) {
        super(message, cause);
    }

    public ParseFailure(Throwable cause) {
        super(cause);
    }
}
