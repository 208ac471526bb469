/*
 * Callback for status and error reports, each passed an AuthCallback alongside its text.
 */
package app.core;

public interface Reporter {
    void reportStatus(String msg, boolean counting, AuthCallback callback);

    void reportError(String counting, AuthCallback callback, String totalRows, String availableRows);
}
