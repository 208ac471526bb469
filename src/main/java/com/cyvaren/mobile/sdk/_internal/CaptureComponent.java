package com.cyvaren.mobile.sdk._internal;

/**
 * The capture component the capture module binds.
 */
public interface CaptureComponent {
}
