/*
 * Single-method hook that receives a URL and may throw IOException from checkURLPermitted.
 */
package app.core;

import java.io.IOException;
import java.net.URL;

public interface UrlPermissionChecker {
    void checkURLPermitted(URL p0) throws IOException;
}
