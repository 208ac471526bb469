/*
 * Drives a view swap through Animator callbacks: when the animation starts, the incoming view is
 * shown. When it ends, the host's animation entry and animator are cleared, and the outgoing view
 * is hidden. TransitionHost's static helpers reach the host's animation state and its label.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public class ViewTransitionListener extends AnimatorListenerAdapter {

    public final TransitionHost host;

    public final int animationId;

    public final TextView hideView;

    public final TextView showView;

    public final int visibility;

    public ViewTransitionListener(TransitionHost host, int animationId,
            TextView hideView, int visibility, TextView showView) {
        this.host = host;
        this.animationId = animationId;
        this.hideView = hideView;
        this.visibility = visibility;
        this.showView = showView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        TransitionHost.clearAnimation(host, animationId);
        TransitionHost.setAnimator(host, null);
        if (hideView != null) {
            // INVISIBLE rather than GONE keeps the hidden view's space in the layout.
            hideView.setVisibility(View.INVISIBLE);

            // Only a visibility value of 1 also clears the host label's text, and the label is
            // checked for null before use.
            if (visibility == 1) {
                if (TransitionHost.getLabel(host) != null) TransitionHost.getLabel(host).setText(null);
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (showView != null) {
            // The incoming view is made visible as the animation starts, so it is on screen while
            // the animation plays.
            showView.setVisibility(View.VISIBLE);
        }
    }
}
