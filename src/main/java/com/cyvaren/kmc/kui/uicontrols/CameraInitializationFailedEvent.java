package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventObject;

/**
 * The camera could not be opened; carries the cause.
 */
public class CameraInitializationFailedEvent extends EventObject {

    private final Exception error;

    public CameraInitializationFailedEvent(Object source, Exception error) {
        super(source);
        this.error = error;
    }

    public Exception getCause() {
        return error;
    }
}
