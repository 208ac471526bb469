package app.core;

/** Reading the JSON text failed on its source. */
public class IoParseException extends ParseFailure {

    public IoParseException(Throwable cause) {
        super(cause);
    }
}
