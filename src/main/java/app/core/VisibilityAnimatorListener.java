/*
 * Tracks one visibility animation on a VisibilityView. The start applies visibility code 0 and
 * records the running animator. The end clears that record and, unless the animation was
 * cancelled, applies the final code and runs the optional callback.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    private boolean cancelled;
    public final ResourceHandle endCallback;
    public final VisibilityView view;
    public final boolean visible;

    public VisibilityAnimatorListener(VisibilityView view, boolean visible, ResourceHandle endCallback) {
        this.view = view;
        this.visible = visible;
        this.endCallback = endCallback;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Android calls onAnimationEnd after a cancel, so this flag makes that call skip the final
        // visibility and the callback.
        this.cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        VisibilityView view = this.view;
        view.animState = 0;
        view.animator = null;
        if (!this.cancelled) {
            // The code is 8 when visible is true and 4 otherwise.
            view.target.applyVisibility(this.visible ? 8 : 4, this.visible);
            ResourceHandle resourceHandle = this.endCallback;
            if (resourceHandle != null) {
                resourceHandle.onAnimationFinished();
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.view.target.applyVisibility(0, this.visible);
        this.view.animState = 1;
        this.view.animator = animation;
        // The flag is cleared here so a reused listener is not left in the cancelled state.
        this.cancelled = false;
    }
}
