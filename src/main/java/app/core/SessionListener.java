package app.core;

/**
 * Told when the container session is wiped (done) and when the container shuts down.
 */
public interface SessionListener {
    void setDone(boolean done);

    void onClosed();
}
