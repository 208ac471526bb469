package app.core;

import android.animation.ValueAnimator;

import androidx.core.view.ViewCompat;

public class OffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final InsetsOwner owner;

    private int lastOffset;

    public OffsetUpdateListener(InsetsOwner owner)
    {
        this.owner = owner;
        lastOffset = 0;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int curOffset = (Integer) animation.getAnimatedValue();

        // Either shift the view by the change since the last frame, or set its translation directly.
        if (InsetsOwner.useOffsetAnimation()) {
            ViewCompat.offsetTopAndBottom(owner.view, curOffset - lastOffset);
        }
        else
        {
            owner.view.setTranslationY((float) curOffset);
        }

        lastOffset = curOffset;
    }
}
