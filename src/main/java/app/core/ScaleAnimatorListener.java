/*
 * Applies each animated float from a ValueAnimator to both the X and Y scale of one TextView, so
 * the text grows or shrinks evenly.
 */
package app.core;

import android.animation.ValueAnimator;
import android.widget.TextView;

public class ScaleAnimatorListener
implements ValueAnimator.AnimatorUpdateListener {
    public final ScaleAnimationHost owner;
    public final TextView view;

    public ScaleAnimatorListener(ScaleAnimationHost host, TextView textView) {
        this.owner = host;
        this.view = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator has to produce Float values; any other type fails this cast.
        float f = ((Float)valueAnimator.getAnimatedValue()).floatValue();
        this.view.setScaleX(f);
        this.view.setScaleY(f);
    }
}
