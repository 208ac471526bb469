package com.cyvaren.mobile.sdk._internal;

/**
 * The SDK's event bus: objects register their @Subscribe methods and receive the events posted.
 */
public interface IBus {

    void post(Object event);

    void register(Object subscriber);

    void unregister(Object subscriber);
}
