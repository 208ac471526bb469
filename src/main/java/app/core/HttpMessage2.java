package app.core;

import java.util.Date;

/**
 * A cookie whose attributes a cookie spec sets while parsing a Set-Cookie header.
 */
public interface HttpMessage2 {
    void setDate(Date expiry);

    void setMaxAge(int seconds);

    void setPath(String path);
}
