/*
 * Hands out one shared factory that produces CheckCaptureModule.RttiExceptionResponseDeserializer
 * objects, which need no inputs to build.
 */
package com.cyvaren.mobile.sdk.capture.check;

import app.core.ObjectProvider;

public final class CheckCaptureModule_RttiExceptionResponseDeserializer_Factory implements ObjectProvider<CheckCaptureModule.RttiExceptionResponseDeserializer> {
    /**
     * The factory holds no state, so this one instance is what create() returns to every caller.
     * get() still builds a new deserializer on each call.
     */
    private static final CheckCaptureModule_RttiExceptionResponseDeserializer_Factory instance = new CheckCaptureModule_RttiExceptionResponseDeserializer_Factory();

    @Override
    public CheckCaptureModule.RttiExceptionResponseDeserializer get() {
        return newRttiExceptionResponseDeserializer();
    }

    public static CheckCaptureModule_RttiExceptionResponseDeserializer_Factory create() {
        return instance;
    }

    public static CheckCaptureModule.RttiExceptionResponseDeserializer newRttiExceptionResponseDeserializer() {
        return new CheckCaptureModule.RttiExceptionResponseDeserializer();
    }
}
