/*
 * Clears the owner's running-animator field when an animation ends.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimationEndClearer extends AnimatorListenerAdapter {
   public final StateListAnimatorHelper owner;

    public AnimationEndClearer(StateListAnimatorHelper holder) {
        this.owner = holder;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The identity check means a newer animator, started after this one, is not cleared when
        // this older one ends.
        if (this.owner.runningAnimator == animator) {
            this.owner.runningAnimator = null;
        }
    }
}
