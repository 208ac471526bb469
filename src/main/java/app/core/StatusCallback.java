package app.core;

/**
 * Told of the container's security status events (certificate pinning failures); set on AppController.
 */
public interface StatusCallback {
    void onStatus(StatusEvent event);
}
