/*
 * Forwards each touch-exploration state change from the accessibility manager to its owner through
 * the static AccessibilityHost.setTouchExplorationEnabled, passing the new state unchanged.
 */
package app.core;

import androidx.core.view.accessibility.AccessibilityManagerCompat;

public class TouchExplorationListener implements
        AccessibilityManagerCompat.TouchExplorationStateChangeListener {

    public TouchExplorationListener(AccessibilityHost owner) {
        this.owner = owner;
    }

    @Override
    public void onTouchExplorationStateChanged(boolean isTouchExplorationEnabled) {
        AccessibilityHost.setTouchExplorationEnabled(owner, isTouchExplorationEnabled);
    }

    public final AccessibilityHost owner;
}
