package app.core;

/** Base of the cookie attribute handlers: a cookie passes validation and matches any origin unless a handler says otherwise. */
public abstract class BaseAttributeHandler implements Filter {
    @Override
    public void validate(CookieEntry cookie, CookieOrigin origin) throws CryptoException3 {
    }

    @Override
    public boolean match(CookieEntry cookie, CookieOrigin origin) {
        return true;
    }
}
