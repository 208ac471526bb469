/*
 * A checked exception carrying an integer code, with no message or cause.
 */
package app.core;

public final class UnavailableException extends Exception {
    public final int code;

    public UnavailableException(int code) {
        this.code = code;
    }
}
