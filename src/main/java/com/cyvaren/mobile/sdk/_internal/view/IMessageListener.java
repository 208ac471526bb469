package com.cyvaren.mobile.sdk._internal.view;

/**
 * Told when a capture message starts showing and when it has gone.
 */
public interface IMessageListener {

    void onStart();

    void onStop();
}
