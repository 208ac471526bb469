package com.cyvaren.mobile.sdk._internal.view;

/**
 * The progress shown while a captured image is processed.
 */
public interface ProgressView {
}
