package app.core;

/**
 * A card whose show/hide animation reports its start and end ({@link CardAnimationListener}).
 */
public interface CardElement {
    void onAnimationStarted();

    void onAnimationFinished();
}
