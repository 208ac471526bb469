/*
 * Shows a drawable on a target only while an animation runs: the start callback hands the stored
 * drawable to the target, and the end callback clears the target by passing null, so the target
 * holds it only between those two events.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

public class DrawableAnimationListener extends AnimatorListenerAdapter {

    public final DrawableHost owner;

    public final DrawableTarget callback;

    public final Drawable drawable;

    public DrawableAnimationListener(DrawableHost owner, DrawableTarget callback, Drawable drawable) {
        this.owner = owner;
        this.callback = callback;
        this.drawable = drawable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        callback.setDrawable(null);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        callback.setDrawable(drawable);
    }
}
