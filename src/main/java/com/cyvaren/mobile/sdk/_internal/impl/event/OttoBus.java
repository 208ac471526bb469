package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The SDK's bus on Otto; events may be posted from any thread (camera frames arrive off the main one).
 */
public class OttoBus implements app.core.IO {

    private final Bus bus = new Bus(ThreadEnforcer.ANY);

    @Override
    public void post(Object event) {
        bus.post(event);
    }

    @Override
    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    @Override
    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }
}
