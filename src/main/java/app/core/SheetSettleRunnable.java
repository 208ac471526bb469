/*
 * Advances a BottomSheetBehavior's settle animation one frame at a time, and sets the target state
 * once the drag helper stops settling.
 */
package app.core;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SheetSettleRunnable
        implements Runnable
{

    public final BottomSheetBehavior behavior;
    private final int targetState;
    private final View view;

    public SheetSettleRunnable(BottomSheetBehavior behavior, View view, int targetState)
    {
        this.behavior = behavior;
        this.view = view;
        this.targetState = targetState;
    }

    @Override
    public void run()
    {
        if (behavior.viewDragHelper != null && behavior.viewDragHelper.continueSettling(true))
        {
            // Re-posts itself for the next animation frame while continueSettling(true) reports
            // further motion; a null helper goes straight to the final state.
            ViewCompat.postOnAnimation(this.view, this);
        }
        else
        {
            behavior.setStateInternal(targetState);
        }

    }
}
