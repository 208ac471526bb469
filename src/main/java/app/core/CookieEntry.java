package app.core;

/** A cookie as the cookie spec's attribute handlers read it. */
public interface CookieEntry {
    String getPath();

    /** The ports the cookie may be sent to; null when it names none. */
    int[] getPorts();
}
