/*
 * On each animation frame, scrolls the target horizontally to the animator's current value with
 * vertical position 0. The animator must produce Integer values, or the cast fails.
 */
package app.core;

import android.animation.ValueAnimator;

public class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RefreshTarget target;

    public ScrollUpdateListener(RefreshTarget target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        target.scrollTo((Integer) animation.getAnimatedValue(), 0);
    }
}
