/*
 * Keeps a View shifted from its laid-out position by a vertical and a horizontal offset. onLayout
 * records the laid-out top and left and reapplies both offsets; each setter stores a new offset,
 * reapplies it and returns true only when the value changed.
 */
package app.core;

import android.view.View;

import androidx.core.view.ViewCompat;

public class ViewOffsetHelper {
    private final View view;
    private int layoutTop;
    private int layoutLeft;
    private int topAndBottomOffset;
    private int leftAndRightOffset;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    private void applyOffsets() {
        // Moves the view by the wanted offset minus its current displacement; for example,
        // layoutTop 100, current top 110 and offset 25 move it by 15, to 125.
        ViewCompat.offsetTopAndBottom(this.view, this.topAndBottomOffset - (this.view.getTop() - this.layoutTop));
        ViewCompat.offsetLeftAndRight(this.view, this.leftAndRightOffset - (this.view.getLeft() - this.layoutLeft));
    }

    public int getLeftAndRightOffset() {
        return this.leftAndRightOffset;
    }

    public boolean setLeftAndRightOffset(int offset) {
        if (this.leftAndRightOffset != offset) {
            this.leftAndRightOffset = offset;
            this.applyOffsets();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Needs to run after each layout pass, since applyOffsets measures displacement from this
     * recorded baseline.
     */
    public void onLayout() {
        this.layoutTop = this.view.getTop();
        this.layoutLeft = this.view.getLeft();
        this.applyOffsets();
    }

    public int getTopAndBottomOffset() {
        return this.topAndBottomOffset;
    }

    public int getLayoutLeft() {
        return this.layoutLeft;
    }

    public int getLayoutTop() {
        return this.layoutTop;
    }

    public boolean setTopAndBottomOffset(int offset) {
        if (this.topAndBottomOffset != offset) {
            this.topAndBottomOffset = offset;
            this.applyOffsets();
            return true;
        } else {
            return false;
        }
    }
}
