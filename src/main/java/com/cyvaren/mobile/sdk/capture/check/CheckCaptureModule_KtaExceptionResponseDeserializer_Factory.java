/*
 * Hands out one shared factory that produces CheckCaptureModule.KtaExceptionResponseDeserializer
 * objects, which need no inputs to build.
 */
package com.cyvaren.mobile.sdk.capture.check;

import app.core.ObjectProvider;

public final class CheckCaptureModule_KtaExceptionResponseDeserializer_Factory implements ObjectProvider<CheckCaptureModule.KtaExceptionResponseDeserializer> {
    /**
     * The factory holds no state, so this one instance is what create() returns to every caller.
     * get() still builds a new deserializer on each call.
     */
    private static final CheckCaptureModule_KtaExceptionResponseDeserializer_Factory instance = new CheckCaptureModule_KtaExceptionResponseDeserializer_Factory();

    @Override
    public CheckCaptureModule.KtaExceptionResponseDeserializer get() {
        return newKtaExceptionResponseDeserializer();
    }

    public static CheckCaptureModule_KtaExceptionResponseDeserializer_Factory create() {
        return instance;
    }

    public static CheckCaptureModule.KtaExceptionResponseDeserializer newKtaExceptionResponseDeserializer() {
        return new CheckCaptureModule.KtaExceptionResponseDeserializer();
    }
}
