/*
 * Focus control that never drives the camera: it reports focus as reached as soon as it is started
 * or asked, by posting FocusChangedEvent(true) on the bus.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera.focus;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.camera.Camera;
import com.cyvaren.mobile.sdk._internal.camera.FocusCallback;
import com.cyvaren.mobile.sdk._internal.camera.FocusControl;
import com.cyvaren.mobile.sdk._internal.impl.event.FocusChangedEvent;

import javax.inject.Inject;

public class InstantFocusManager implements FocusControl {
    private final IBus _bus;

    @Inject
    public InstantFocusManager(IBus bus) {
        if (bus == null) {
            throw new IllegalArgumentException("bus cannot be null");
        }
        this._bus = bus;
    }

    @Override
    public void start(Camera camera) {
        this._bus.post(new FocusChangedEvent(true));
    }

    @Override
    public void stop() {
    }

    @Override
    public void focus(FocusCallback focusCallback) {
        // The event is posted before the callback runs, and the callback gets its answer
        // synchronously on the calling thread.
        this._bus.post(new FocusChangedEvent(true));
        focusCallback.onFocusResult(true);
    }
}
