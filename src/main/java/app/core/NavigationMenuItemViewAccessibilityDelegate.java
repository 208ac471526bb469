/*
 * Accessibility delegate for a navigation menu item view that adds the item's checkable state to
 * the default node info.
 */
package app.core;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.internal.NavigationMenuItemView;

public class NavigationMenuItemViewAccessibilityDelegate
extends AccessibilityDelegateCompat {
    public final NavigationMenuItemView menuItemView;

    public NavigationMenuItemViewAccessibilityDelegate(NavigationMenuItemView itemView) {
        super();
        this.menuItemView = itemView;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        // The checkable field is read at every node initialization, so a change on the view shows
        // up the next time node info is built.
        info.setCheckable(this.menuItemView.checkable);
    }
}
