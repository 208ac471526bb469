package app.core;

/** Where a cookie came from or is to be sent: the request's port and path. */
public final class CookieOrigin {
    private final int port;
    private final String path;

    public CookieOrigin(int port, String path) {
        this.port = port;
        this.path = path;
    }

    public int getPort() {
        return port;
    }

    public String getPath() {
        return path;
    }
}
