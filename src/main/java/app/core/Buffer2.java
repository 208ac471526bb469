package app.core;

/**
 * The first line of an HTTP request: its method, its target and its protocol version.
 */
public interface Buffer2 {
    /** The request method. */
    String getHost();

    /** The request target. */
    String getAddress();

    /** The protocol version. */
    Attributes getListeners();
}
