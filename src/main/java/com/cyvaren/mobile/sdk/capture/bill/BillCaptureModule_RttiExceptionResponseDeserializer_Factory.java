/*
 * Makes RttiExceptionResponseDeserializer instances directly, without a module. The factory itself
 * is one shared INSTANCE, while get() and newRttiExceptionResponseDeserializer each build a new
 * deserializer on every call.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import app.core.ObjectProvider;

public final class BillCaptureModule_RttiExceptionResponseDeserializer_Factory implements ObjectProvider<BillCaptureModule.RttiExceptionResponseDeserializer> {
    private static final BillCaptureModule_RttiExceptionResponseDeserializer_Factory INSTANCE = new BillCaptureModule_RttiExceptionResponseDeserializer_Factory();

    @Override
    public BillCaptureModule.RttiExceptionResponseDeserializer get() {
        return new BillCaptureModule.RttiExceptionResponseDeserializer();
    }

    public static BillCaptureModule_RttiExceptionResponseDeserializer_Factory create() {
        // Always returns the same stateless factory; any caller can hold it.
        return INSTANCE;
    }

    public static BillCaptureModule.RttiExceptionResponseDeserializer newRttiExceptionResponseDeserializer() {
        return new BillCaptureModule.RttiExceptionResponseDeserializer();
    }
}
