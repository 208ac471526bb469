package com.cyvaren.mobile.sdk._internal.capture;

import android.view.View;

/**
 * Speaks a capture message to the user through the view, where accessibility asks for it.
 */
public interface ViewAnnouncer {

    void announce(View view, String announcement);
}
