package com.cyvaren.mobile.sdk._internal.view;

import android.view.View;

import com.cyvaren.mobile.sdk._internal.capture.CaptureMessage;

/**
 * The layer of an overlay that shows the guidance messages of a capture.
 */
public interface CaptureMessagesFrame {

    void showMessage(CaptureMessage message, IMessageListener listener);

    View getView();
}
