/*
 * Runs once before the next draw of a view and removes itself first so it cannot run again.
 * updateDependent is called only if the owner's state still equals the state recorded when the
 * listener was created.
 */
package app.core;

import android.view.View;
import android.view.ViewTreeObserver;

public class PreDrawCallback implements ViewTreeObserver.OnPreDrawListener {
    public final DependentBehavior owner;

    public final View view;

    public final ViewParams params;

    public final int expectedState;

    public PreDrawCallback(DependentBehavior owner, View view, int state, ViewParams params) {
        this.owner = owner;
        this.view = view;
        this.expectedState = state;
        this.params = params;
    }

    @Override
    public boolean onPreDraw() {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        if (DependentBehavior.getState(owner) == expectedState) {
            owner.updateDependent((View) params, view, params.isExpanded(), false);
        }
        // Returning false cancels the current drawing pass, so the frame is drawn again after the
        // update.
        return false;
    }
}
