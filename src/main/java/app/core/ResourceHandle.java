package app.core;

/**
 * Told when a show/hide animation has run to its end.
 */
public interface ResourceHandle {
    void onAnimationFinished();
}
