package app.core;

import android.animation.TimeInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

/**
 * The motion curves of views that slide out of and into the screen.
 */
public final class Interpolators {
    /** Speeds up while the view leaves. */
    public static final TimeInterpolator SLIDE_OUT = new FastOutLinearInInterpolator();
    /** Slows down while the view arrives. */
    public static final TimeInterpolator SLIDE_IN = new LinearOutSlowInInterpolator();

    private Interpolators() {
    }
}
