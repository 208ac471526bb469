/*
 * Compares tokens by the object they wrap.
 */
package app.core;

/**
 * Identifies a media session to a media browser.
 */
public final class MediaSessionToken {
    private final Object token;

    public MediaSessionToken(Object token) {
        this.token = token;
    }

    @Override
    public boolean equals(Object other) {
        // Objects.equals makes two tokens that wrap null equal to each other, and the hash of a
        // null token is 0, so equal tokens always hash alike.
        return other instanceof MediaSessionToken && java.util.Objects.equals(token, ((MediaSessionToken) other).token);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(token);
    }
}
