package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.mobile.sdk._internal.SdkLog;

/**
 * Base of the bus subscribers that forward events to a public listener. A listener that throws is
 * logged, so it cannot break the bus's delivery to others.
 */
public abstract class ListenerSubscriber<L> {

    protected final L listener;
    private final Class<L> listenerType;

    protected ListenerSubscriber(L listener, Class<L> listenerType) {
        if (listener == null) {
            throw new IllegalArgumentException(listenerType.getSimpleName() + " is null");
        }
        this.listener = listener;
        this.listenerType = listenerType;
    }

    public L getListener() {
        return listener;
    }

    protected void handleException(Exception exception) {
        SdkLog.e("Exception in " + listenerType.getSimpleName(), exception);
    }
}
