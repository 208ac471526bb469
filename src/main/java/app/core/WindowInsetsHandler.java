/*
 * Copies system window insets into the host InsetsFrameLayout, tells the host about them, and
 * schedules a redraw.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class WindowInsetsHandler implements OnApplyWindowInsetsListener {
    public final InsetsFrameLayout host;

    public WindowInsetsHandler(InsetsFrameLayout host) {
        this.host = host;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // The Rect is created on the first pass and reused afterwards, so onInsetsChanged sees
        // host.insets already updated.
        if (this.host.insets == null) {
            this.host.insets = new Rect();
        }
        this.host.insets.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        this.host.onInsetsChanged(insets);
        // Drawing is turned off when there are no system insets or no insetForeground.
        this.host.setWillNotDraw(!insets.hasSystemWindowInsets() || this.host.insetForeground == null);
        ViewCompat.postInvalidateOnAnimation(this.host);
        // Returning the insets with system window insets consumed stops them from being applied
        // further down to child views.
        return insets.consumeSystemWindowInsets();
    }
}
