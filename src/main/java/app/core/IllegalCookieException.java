package app.core;

/** A cookie that its origin may not set or receive (for example a port it does not list). */
public class IllegalCookieException extends CryptoException3 {
    private static final long serialVersionUID = 1L;

    public IllegalCookieException(String message) {
        super(message);
    }
}
