package app.core;

/** The JSON text is malformed or does not match the type read. */
public class ParseException2 extends ParseFailure {

    public ParseException2(String message) {
        super(message);
    }

    public ParseException2(Throwable cause) {
        super(cause);
    }
}
