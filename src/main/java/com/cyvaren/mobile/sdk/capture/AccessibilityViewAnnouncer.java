/*
 * Speaks a text through the platform accessibility service for a given view, but only when
 * accessibility and touch exploration are both on, the text is non-empty, and it differs from the
 * text spoken last. The last text is the only state, and nothing here clears it.
 */
package com.cyvaren.mobile.sdk.capture;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.cyvaren.mobile.sdk._internal.capture.ViewAnnouncer;
import com.cyvaren.mobile.sdk._internal.dagger.SdkScope;

import javax.inject.Inject;

import core.TextHelper;

@SdkScope
public class AccessibilityViewAnnouncer implements ViewAnnouncer
{
    private AccessibilityManager accessibilityManager;

    private String lastAnnouncement;

    @Inject
    public AccessibilityViewAnnouncer(Context context)
    {
        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    private boolean isAccessibilityActive()
    {
        return accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled();
    }

    private boolean shouldAnnounce(String announcement)
    {
        return isAccessibilityActive() && !TextHelper.isNullOrEmpty(announcement) && !announcement.equals(lastAnnouncement);
    }

    @Override
    public void announce(View view, String announcement)
    {
        if (!shouldAnnounce(announcement))
            return;
        // This is recorded before the view check, so a call with a null view still suppresses the
        // same text on a later call.
        lastAnnouncement = announcement;

        if (view != null)
            view.announceForAccessibility(lastAnnouncement);
    }
}
