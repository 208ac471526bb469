/*
 * Window-insets listener that keeps a view's left, top and right padding and sets its bottom
 * padding to the system window bottom inset.
 */
package app.core;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final InsetsOwner owner;

    public InsetsPaddingListener(InsetsOwner owner) {
        this.owner = owner;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The bottom padding is replaced, not added to, so repeated inset dispatches do not stack.
        // The insets are returned as received.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), insets.getSystemWindowInsetBottom());
        return insets;
    }
}
