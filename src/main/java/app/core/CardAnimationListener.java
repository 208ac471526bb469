/*
 * Forwards an Android animator's start and end callbacks to the CardElement it was built with, so
 * the card can react when its animation begins and when it finishes.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CardAnimationListener extends AnimatorListenerAdapter {
    public final CardElement element;

    public CardAnimationListener(CardElement fCard) {
        this.element = fCard;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.element.onAnimationFinished();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.element.onAnimationStarted();
    }
}
