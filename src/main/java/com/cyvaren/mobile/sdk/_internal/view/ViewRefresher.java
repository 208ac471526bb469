package com.cyvaren.mobile.sdk._internal.view;

/**
 * Redraws the capture views while they animate.
 */
public interface ViewRefresher extends Invalidator {
}
