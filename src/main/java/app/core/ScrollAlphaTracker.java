/*
 * Fades an anchor view as it leaves the visible area of a ScrollView. updateAlpha compares the
 * window positions of the scroll view and its first child with the anchor's top to find where the
 * anchor sits in the viewport. It then sets the target's alpha from how much of the anchor
 * overhangs an edge. Adding and removing use one shared listener instance, so a removal matches
 * the earlier addition on the same observer.
 */
package app.core;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

public class ScrollAlphaTracker {
    /**
     * Reused buffers for getLocationInWindow, so each update avoids allocating arrays.
     */
    private final int[] childLocation = new int[2];
    private final int[] scrollLocation = new int[2];
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new AlphaScrollListener(this);
    private View anchorView;
    private AlphaTarget alphaTarget;
    private ScrollView scrollView;

    public ScrollAlphaTracker(View view, AlphaTarget alphaView, ScrollView scroll) {
        this.anchorView = view;
        this.alphaTarget = alphaView;
        this.scrollView = scroll;
    }

    public void removeScrollListener(ViewTreeObserver observer) {
        observer.removeOnScrollChangedListener(this.scrollListener);
    }

    public void addScrollListener(ViewTreeObserver observer) {
        observer.addOnScrollChangedListener(this.scrollListener);
    }

    // Fades the anchor view out as it moves past the top or bottom edge of the scroll view.
    public void updateAlpha() {
        ScrollView view = this.scrollView;
        // A null scroll view makes the update a no-op, while a scroll view with no child throws.
        if (view != null) {
            if (view.getChildCount() != 0) {
                this.scrollView.getLocationInWindow(this.scrollLocation);
                this.scrollView.getChildAt(0).getLocationInWindow(this.childLocation);
                int viewTop = this.anchorView.getTop();
                int[] scrollPos = this.scrollLocation;
                // Example: anchor top 100, scroll view at window y 200 and child at window y 50
                // after scrolling give visibleTop = 100 - 200 + 50 = -50.
                int visibleTop = (viewTop - scrollPos[1]) + this.childLocation[1];
                int viewHeight = this.anchorView.getHeight();
                int scrollHeight = this.scrollView.getHeight();
                if (visibleTop < 0) {
                    // Above the top edge: with height 200 and visibleTop -50, alpha = -50/200 + 1
                    // = 0.75. Clamping keeps alpha within 0 to 1, and a zero height yields 0.
                    this.alphaTarget.setAlpha(Math.max(0.0f, Math.min(1.0f, (((float) visibleTop) / ((float) viewHeight)) + 1.0f)));
                    this.anchorView.invalidate();
                } else if (visibleTop + viewHeight > scrollHeight) {
                    // Below the bottom edge: visibleTop 500, height 200 and scroll height 600
                    // leave 100 pixels hidden, so alpha = 1 - 100/200 = 0.5.
                    this.alphaTarget.setAlpha(Math.max(0.0f, Math.min(1.0f, 1.0f - (((float) ((visibleTop + viewHeight) - scrollHeight)) / ((float) viewHeight)))));
                    this.anchorView.invalidate();
                } else if (this.alphaTarget.getAlpha() != 1.0f) {
                    this.alphaTarget.setAlpha(1.0f);
                    this.anchorView.invalidate();
                }
            } else {
                throw new IllegalStateException(StringDecoder.decodeMessage("",
                        (short) (KeyProvider2.key() ^ 0xffff8296)));
            }
        }
    }

    public void setAlphaTarget(AlphaTarget target) {
        this.alphaTarget = target;
    }

    public void setScrollView(ScrollView view) {
        this.scrollView = view;
    }
}
