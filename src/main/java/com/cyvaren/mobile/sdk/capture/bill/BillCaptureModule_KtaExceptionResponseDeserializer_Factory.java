/*
 * Makes KtaExceptionResponseDeserializer instances directly, without a module. One stateless
 * factory INSTANCE is shared, but get() and newKtaExceptionResponseDeserializer build a new
 * deserializer on every call.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import app.core.ObjectProvider;

public final class BillCaptureModule_KtaExceptionResponseDeserializer_Factory implements ObjectProvider<BillCaptureModule.KtaExceptionResponseDeserializer> {
    private static final BillCaptureModule_KtaExceptionResponseDeserializer_Factory INSTANCE = new BillCaptureModule_KtaExceptionResponseDeserializer_Factory();

    @Override
    public BillCaptureModule.KtaExceptionResponseDeserializer get() {
        return new BillCaptureModule.KtaExceptionResponseDeserializer();
    }

    public static BillCaptureModule_KtaExceptionResponseDeserializer_Factory create() {
        // Returns the same shared factory every time, since it holds no state.
        return INSTANCE;
    }

    public static BillCaptureModule.KtaExceptionResponseDeserializer newKtaExceptionResponseDeserializer() {
        return new BillCaptureModule.KtaExceptionResponseDeserializer();
    }
}
