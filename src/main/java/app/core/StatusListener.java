package app.core;

public interface StatusListener {

    /**
     * Notifies the success or failure of a particular status change call.
     *
     * @param success is {@code true} if call succeeded.
     * @param callback the callback involved in the call.
     */
    void handleStatus (boolean success, AuthCallback callback);

    /**
     * Notifies an error.
     */
    void handleError(String scope, AuthCallback callback, String responseCode,
        String responseBody);
}
