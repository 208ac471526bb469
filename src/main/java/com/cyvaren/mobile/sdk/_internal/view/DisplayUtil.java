package com.cyvaren.mobile.sdk._internal.view;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts density-independent sizes to pixels on the device's screen.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    /**
     * Pixels for a size in dp, rounded.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * Pixels for a size in dp, at least one pixel for any size above zero.
     */
    public static int toPixels(Context context, int dp) {
        int px = dpToPx(context, dp);
        return dp > 0 ? Math.max(1, px) : px;
    }
}
