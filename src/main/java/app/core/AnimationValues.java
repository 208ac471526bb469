/*
 * Pairs a ValueAnimator with the int values it animates; both references are final and are set
 * once in the constructor.
 */
package app.core;

import android.animation.ValueAnimator;

public class AnimationValues {
    public final ValueAnimator animator;
    public final int[] values;

    public AnimationValues(int[] values, ValueAnimator animator) {
        this.values = values;
        this.animator = animator;
    }
}
