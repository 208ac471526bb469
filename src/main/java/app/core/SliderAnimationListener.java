/*
 * Passes each animation frame's value, cast to Float, to the wrapped view's progress controller.
 */
package app.core;

import android.animation.ValueAnimator;

public class SliderAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProgressView view;

    public SliderAnimationListener(ProgressView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ProgressView.controllerOf(this.view).setProgress((Float) animation.getAnimatedValue());
    }
}
