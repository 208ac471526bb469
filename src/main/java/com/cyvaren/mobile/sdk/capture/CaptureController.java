package com.cyvaren.mobile.sdk.capture;

import android.content.Context;

import com.cyvaren.kmc.ken.engines.IGlareRemover;
import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.capture.CaptureState2;
import com.cyvaren.mobile.sdk._internal.impl.event.FocusChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.PageDetectionBusEvent;
import com.cyvaren.mobile.sdk._internal.impl.view.CaptureView;
import com.squareup.otto.Subscribe;

/**
 * Keeps a capture's state in step with the camera while started: focus changes and each page
 * detection (the document's bounds in the frame) go from the bus into the capture state.
 */
public class CaptureController {

    private final Context context;
    private final IBus bus;
    CaptureView view;
    CaptureState2 captureState;
    IGlareRemover glareRemover;

    public CaptureController(Context context, IBus bus) {
        this.context = context;
        this.bus = bus;
    }

    public void start() {
        bus.register(this);
    }

    public void stop() {
        bus.unregister(this);
    }

    @Subscribe
    public void onFocusChanged(FocusChangedEvent event) {
        captureState.setFocused(event.focused);
    }

    @Subscribe
    public void onPageDetection(PageDetectionBusEvent event) {
        if (event.bitmap != null) {
            captureState.setBoundsData(event.tetragon, event.bitmap.getWidth(), event.bitmap.getHeight());
        }
    }
}
