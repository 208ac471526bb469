package app.core;

import android.view.View;

/**
 * A view that changes how it takes touches while the screen reader's touch exploration is on:
 * it becomes focusable then, so the reader can reach it.
 */
public class AccessibilityHost {
    private final View view;

    public AccessibilityHost(View view) {
        this.view = view;
    }

    public static void setTouchExplorationEnabled(AccessibilityHost host, boolean enabled) {
        host.view.setFocusable(enabled);
    }
}
