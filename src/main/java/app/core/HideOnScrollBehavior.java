package app.core;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

public class HideOnScrollBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public static final int HIDE_DURATION = 175;
    public static final int SHOW_DURATION = 225;
    private int offsetHeight = 0;
    private ViewPropertyAnimator animator;
    private static final int STATE_HIDDEN = 1;
    private static final int STATE_SHOWN = 2;
    private int state = STATE_SHOWN;

    public HideOnScrollBehavior() {
    }

    public HideOnScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void animateTo(V view, int targetY, long duration, TimeInterpolator interpolator) {
        this.animator = view.animate().translationY(targetY).setInterpolator(interpolator).setDuration(duration)
                .setListener(new AnimatorEndListener(this));
    }

    public static ViewPropertyAnimator setAnimator(HideOnScrollBehavior behavior, ViewPropertyAnimator animator) {
        behavior.animator = animator;
        return animator;
    }

    public void slideOut(V child) {
        // Canceling previous animations.
        if (this.animator != null) {
            this.animator.cancel();
            child.clearAnimation();
        }
        this.state = STATE_HIDDEN;
        this.animateTo(child, this.offsetHeight, HIDE_DURATION, Interpolators.SLIDE_OUT);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        offsetHeight = child.getMeasuredHeight();
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed,
                               int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (this.state != STATE_HIDDEN && dyConsumed > 0) {
            this.slideOut(child);
        } else if (this.state != STATE_SHOWN && dyConsumed < 0) {
            this.slideIn(child);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild,
                                       View target, int axes) {
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    public void slideIn(V child) {
        // Canceling previous animations.
        if (this.animator != null) {
            this.animator.cancel();
            child.clearAnimation();
        }
        this.state = STATE_SHOWN;
        this.animateTo(child, 0, SHOW_DURATION, Interpolators.SLIDE_IN);
    }
}
