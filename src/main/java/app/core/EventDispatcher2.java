package app.core;

/**
 * Receives the id of the media item whose children a browser client should load again.
 */
public interface EventDispatcher2 {
    void dispatch(String path);
}
