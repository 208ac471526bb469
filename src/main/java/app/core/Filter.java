package app.core;

/**
 * Handles one attribute of a cookie spec: reads it from a Set-Cookie header into the cookie, checks a cookie
 * against its origin, and tells whether the cookie may be sent back to an origin.
 */
public interface Filter {
    void validate(CookieEntry cookie, CookieOrigin origin) throws CryptoException3;

    boolean match(CookieEntry cookie, CookieOrigin origin);

    void parse(HttpMessage2 cookie, String value) throws CryptoException3;

    String getName();
}
