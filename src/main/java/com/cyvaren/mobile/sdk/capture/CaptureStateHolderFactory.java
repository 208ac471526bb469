/*
 * A singleton factory whose provide and get each return a new, empty CaptureStateHolder. Only the
 * factory itself is shared through getInstance.
 */
package com.cyvaren.mobile.sdk.capture;

import app.core.ObjectProvider;

public final class CaptureStateHolderFactory implements ObjectProvider {
    private static final CaptureStateHolderFactory INSTANCE = new CaptureStateHolderFactory();

    public CaptureStateHolder provide() {
        return new CaptureStateHolder();
    }

    @Override
    public Object get() {
        return provide();
    }

    public static CaptureStateHolderFactory getInstance() {
        return INSTANCE;
    }
}
