/*
 * A checked exception with an optional message and cause; each constructor passes these straight
 * to Exception.
 */
package app.core;

public class HttpException extends Exception {
    private static final long serialVersionUID = -5437299376222011036L;

    public HttpException() {
    }

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
