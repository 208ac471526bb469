/*
 * Runs the animator registered for the first state set that matches a view's current state, and
 * switches animators only when that match changes. Each entry pairs a state array with a
 * ValueAnimator. One shared end listener is attached to each animator when it is registered.
 */
package app.core;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.util.StateSet;

import java.util.ArrayList;

public final class StateListAnimatorHelper {
    private final ArrayList<AnimationValues> stateAnimators;
    private AnimationValues currentAnimator;
    public ValueAnimator runningAnimator;
    private final Animator.AnimatorListener animatorListener;

    public StateListAnimatorHelper() {
        this.stateAnimators = new ArrayList<>();
        this.currentAnimator = null;
        this.runningAnimator = null;
        this.animatorListener = new AnimationEndClearer(this);
    }

    private void cancelRunning() {
        if (this.runningAnimator != null) {
            this.runningAnimator.cancel();
            this.runningAnimator = null;
        }

    }

    private void startAnimator(AnimationValues values) {
        this.runningAnimator = values.animator;
        this.runningAnimator.start();
    }

    public void addStateAnimator(int[] states, ValueAnimator animator) {
        AnimationValues values = new AnimationValues(states, animator);
        animator.addListener(this.animatorListener);
        this.stateAnimators.add(values);
    }

    /**
     * Entries are checked in insertion order and the first match wins, so narrower state sets must
     * be added before broader ones. Example: with a pressed entry added before an empty state set,
     * a pressed state picks the first entry, and the empty set catches every other state.
     */
    public void setState(int[] state) {
        int size = this.stateAnimators.size();
        int i = 0;

        AnimationValues match;
        while (true) {
            if (i >= size) {
                match = null;
                break;
            }

            match = this.stateAnimators.get(i);
            if (StateSet.stateSetMatches(match.values, state)) {
                break;
            }

            ++i;
        }

        // An unchanged match does nothing, so a running animation is not restarted. Otherwise the
        // old animator is cancelled before the new one starts.
        if (match != this.currentAnimator) {
            if (this.currentAnimator != null) {
                this.cancelRunning();
            }

            this.currentAnimator = match;
            if (match != null) {
                this.startAnimator(match);
            }
        }

    }

    public void jumpToEnd() {
        if (this.runningAnimator != null) {
            // This uses end rather than cancel, so the animator jumps to its final values.
            this.runningAnimator.end();
            this.runningAnimator = null;
        }

    }


}
