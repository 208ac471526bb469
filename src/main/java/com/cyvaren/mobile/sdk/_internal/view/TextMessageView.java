package com.cyvaren.mobile.sdk._internal.view;

/**
 * The text message shown over the preview.
 */
public interface TextMessageView {
}
