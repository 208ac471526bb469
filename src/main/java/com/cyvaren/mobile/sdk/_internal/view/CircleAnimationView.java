package com.cyvaren.mobile.sdk._internal.view;

import android.view.View;

import com.cyvaren.mobile.sdk._internal.capture.CaptureMessage;

/**
 * A view that pops capture messages in and out, one at a time, for a display period in ms; a sticky
 * message goes as soon as another is asked for.
 */
public interface CircleAnimationView {

    void showMessage(CaptureMessage message, IMessageListener listener);

    void showMessage(CaptureMessage message, IMessageListener listener, int period);

    void showMessage(CaptureMessage message, IMessageListener listener, int period, boolean sticky);

    void clear();

    boolean isMessageDisplayed();

    View getView();
}
