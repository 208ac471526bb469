package app.core;

import android.view.ViewTreeObserver;

/** Updates a {@link ScrollAlphaTracker}'s target each time its scroll view scrolls. */
public final class AlphaScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    private final ScrollAlphaTracker tracker;

    public AlphaScrollListener(ScrollAlphaTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onScrollChanged() {
        tracker.updateAlpha();
    }
}
