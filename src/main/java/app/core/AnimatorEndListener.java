/*
 * Attached to an animator so that, when it ends, null is passed to
 * HideOnScrollBehavior.setAnimator for the behavior given at construction. The other callbacks
 * keep the adapter's empty bodies.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Forgets a {@link HideOnScrollBehavior}'s running animation once it ends.
 */
public class AnimatorEndListener extends AnimatorListenerAdapter {
    private final HideOnScrollBehavior<?> behavior;

    public AnimatorEndListener(HideOnScrollBehavior<?> behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        HideOnScrollBehavior.setAnimator(behavior, null);
    }
}
