package app.core;

/**
 * Thrown when the device's services are missing or unusable; the code tells why.
 */
public class ErrorCodeException extends Exception {
    private static final long serialVersionUID = 2372145929436366102L;

    public final int code;

    public ErrorCodeException(int code) {
        this.code = code;
    }
}
