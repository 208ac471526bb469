package app.core;

/**
 * The view holder whose text a {@link ScaleAnimatorListener} scales.
 */
public interface ScaleAnimationHost {
}
