/*
 * Supplies the RTTI IExceptionResponseDeserializer. get() draws an
 * RttiExceptionResponseDeserializer from the held provider and gives it to
 * BillCaptureModule.getIExceptionResponseDeserializerRtti, refusing a null return. create only
 * calls the constructor, and the static proxy runs the same module call on caller-supplied
 * arguments without any provider.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

import app.core.ObjectProvider;
import app.core.Preconditions;
import app.core.Provider2;

public final class BillCaptureModule_GetIExceptionResponseDeserializerRttiFactory implements ObjectProvider<IExceptionResponseDeserializer> {
    private final BillCaptureModule module;
    /**
     * Called once per get(), so fresh or shared instances come from this provider's own behaviour.
     */
    private final Provider2<BillCaptureModule.RttiExceptionResponseDeserializer> rttiExceptionResponseDeserializerProvider;

    public BillCaptureModule_GetIExceptionResponseDeserializerRttiFactory(BillCaptureModule module, Provider2<BillCaptureModule.RttiExceptionResponseDeserializer> rttiExceptionResponseDeserializerProvider) {
        this.module = module;
        this.rttiExceptionResponseDeserializerProvider = rttiExceptionResponseDeserializerProvider;
    }

    @Override
    public IExceptionResponseDeserializer get() {
        // A null module result is reported through checkNotNull with the message shown rather than
        // returned.
        return Preconditions.checkNotNull(this.module.getIExceptionResponseDeserializerRtti(this.rttiExceptionResponseDeserializerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static BillCaptureModule_GetIExceptionResponseDeserializerRttiFactory create(BillCaptureModule module, Provider2<BillCaptureModule.RttiExceptionResponseDeserializer> rttiExceptionResponseDeserializerProvider) {
        return new BillCaptureModule_GetIExceptionResponseDeserializerRttiFactory(module, rttiExceptionResponseDeserializerProvider);
    }

    public static IExceptionResponseDeserializer proxyGetIExceptionResponseDeserializerRtti(BillCaptureModule instance, Object rttiExceptionResponseDeserializer) {
        // Because the parameter is Object, a wrong type throws ClassCastException at the cast
        // before the module is reached; a null argument is cast without error and passed to the
        // module as null.
        return Preconditions.checkNotNull(instance.getIExceptionResponseDeserializerRtti((BillCaptureModule.RttiExceptionResponseDeserializer) rttiExceptionResponseDeserializer), "Cannot return null from a non-@Nullable @Provides method");
    }
}
