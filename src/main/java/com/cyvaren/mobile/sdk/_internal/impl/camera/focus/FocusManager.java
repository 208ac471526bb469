package com.cyvaren.mobile.sdk._internal.impl.camera.focus;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.camera.FocusControl;

/**
 * A focus strategy that talks to the camera over the bus; the bus is injected into the field.
 */
public abstract class FocusManager implements FocusControl {

    public IBus _bus;
}
