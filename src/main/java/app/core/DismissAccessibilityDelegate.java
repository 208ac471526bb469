/*
 * Makes a view dismissable for accessibility services and sends the dismiss action to the owner's
 * dismiss method; all other actions get the default handling.
 */
package app.core;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class DismissAccessibilityDelegate extends AccessibilityDelegateCompat {

    public final InsetsOwner listener;

    public DismissAccessibilityDelegate(InsetsOwner listener) {
        this.listener = listener;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // The node gets both the dismiss action and the dismissable flag, so accessibility
        // services offer dismissal for it.
        info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
        info.setDismissable(true);
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS) {
            listener.dismiss();
            // Returning true reports the action as handled, so the superclass does not also
            // process the dismiss.
            return true;
        }
        return super.performAccessibilityAction(host, action, args);
    }
}
