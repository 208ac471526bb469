package app.core;

/**
 * The view holder whose child a {@link LayerTypeAnimatorListener} animates.
 */
public interface ViewOwner {
}
