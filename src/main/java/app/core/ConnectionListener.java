package app.core;

/**
 * Callback interface for connection events.
 */
public interface ConnectionListener {
    /**
     * Called when a connection attempt fails.
     *
     * @param error the failure details
     */
    void onConnectionFailed(ConnectionError error);
}
