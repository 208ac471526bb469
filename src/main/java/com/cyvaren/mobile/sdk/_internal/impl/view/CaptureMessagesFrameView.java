package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.view.CaptureMessagesFrame;

/**
 * The message view an overlay shows its capture messages in.
 */
public class CaptureMessagesFrameView extends MessageView implements CaptureMessagesFrame {

    public CaptureMessagesFrameView(Context context) {
        super(context);
    }
}
