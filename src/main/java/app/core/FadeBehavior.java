/*
 * CoordinatorLayout behavior that fades a view in or out and depends on any sibling that is a
 * FadeDependentView. onCreateAnimator asks addFadeAnimator for a single alpha ObjectAnimator,
 * timed by the fade-in or fade-out FadeConfig. It then plays that animator in an AnimatorSet that
 * carries a FadeListener, which gets the direction and the animated view.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;
import java.util.List;

public class FadeBehavior extends BaseBehavior {
    public static final long FADE_IN_DURATION = 75L;
    public static final long FADE_OUT_DURATION = 150L;
    public static final long FADE_OUT_DELAY = 150L;
    public static final long FADE_IN_DELAY = 0L;
    /**
     * Each constructor builds fadeInConfig as FadeConfig(75, 150) and fadeOutConfig as
     * FadeConfig(0, 150) with literals. Any change to the timings must be made in both
     * constructors.
     */
    private final FadeConfig fadeInConfig;
    private final FadeConfig fadeOutConfig;

    public FadeBehavior() {
        this.fadeInConfig = new FadeConfig(75L, 150L);
        this.fadeOutConfig = new FadeConfig(0L, 150L);
    }

    public FadeBehavior(final Context context, final AttributeSet set) {
        super(context, set);
        this.fadeInConfig = new FadeConfig(75L, 150L);
        this.fadeOutConfig = new FadeConfig(0L, 150L);
    }

    @Override
    public boolean layoutDependsOn(final CoordinatorLayout coordinatorLayout, final View view, final View view2) {
        return view2 instanceof FadeDependentView;
    }

    @Override
    public boolean onTouchEvent(final CoordinatorLayout coordinatorLayout, final View view, final MotionEvent motionEvent) {
        // Passes the touch through unchanged to BaseBehavior.
        return super.onTouchEvent(coordinatorLayout, view, motionEvent);
    }

    /**
     * b picks the direction: true animates alpha to 1, false to 0. b2 only matters when fading in.
     */
    private void addFadeAnimator(final View view, final boolean b, final boolean b2, final List<Animator> list, final List<Animator.AnimatorListener> list2) {
        final FadeConfig fadeConfig = b ? this.fadeInConfig : this.fadeOutConfig;
        ObjectAnimator ofFloat;
        if (b) {
            // When fading in with b2 false, the view is first forced to alpha 0, so the fade
            // always starts from fully transparent. With b2 true it continues from whatever alpha
            // the view already has.
            if (!b2) {
                view.setAlpha(0.0f);
            }
            ofFloat = ObjectAnimator.ofFloat(view, View.ALPHA, new float[] { 1.0f });
        }
        else {
            ofFloat = ObjectAnimator.ofFloat(view, View.ALPHA, new float[] { 0.0f });
        }
        // The chosen config sets the animator's timing before the animator is added to the list.
        fadeConfig.apply(ofFloat);
        list.add(ofFloat);
    }

    @Override
    public AnimatorSet onCreateAnimator(final View view, final View view2, boolean b, final boolean b2) {
        final List<Animator> list = new ArrayList<Animator>();
        final List<Animator.AnimatorListener> list2 = new ArrayList<Animator.AnimatorListener>();
        this.addFadeAnimator(view2, b, b2, list, list2);
        final AnimatorSet set = new AnimatorSet();
        AnimatorUtils.playTogether(set, list);
        set.addListener(new FadeListener(this, b, view2));
        return set;
    }

}
