/*
 * Supplies the KTA IExceptionResponseDeserializer. Each get() call takes a
 * KtaExceptionResponseDeserializer from the held provider and passes it to
 * BillCaptureModule.getIExceptionResponseDeserializerKta, and a null result is rejected. create
 * wraps the constructor for wiring, and the static proxy method makes the same module call on a
 * module and deserializer passed in directly, with no provider involved.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

import app.core.ObjectProvider;
import app.core.Preconditions;
import app.core.Provider2;

public final class BillCaptureModule_GetIExceptionResponseDeserializerKtaFactory implements ObjectProvider<IExceptionResponseDeserializer> {
    private final BillCaptureModule module;
    /**
     * Queried on every get() call, so whether callers share one deserializer depends on this
     * provider, not on this factory.
     */
    private final Provider2<BillCaptureModule.KtaExceptionResponseDeserializer> ktaExceptionResponseDeserializerProvider;

    public BillCaptureModule_GetIExceptionResponseDeserializerKtaFactory(BillCaptureModule module, Provider2<BillCaptureModule.KtaExceptionResponseDeserializer> ktaExceptionResponseDeserializerProvider) {
        this.module = module;
        this.ktaExceptionResponseDeserializerProvider = ktaExceptionResponseDeserializerProvider;
    }

    @Override
    public IExceptionResponseDeserializer get() {
        // A null from the module is stopped by checkNotNull with the given message and is not
        // handed on.
        return Preconditions.checkNotNull(this.module.getIExceptionResponseDeserializerKta(this.ktaExceptionResponseDeserializerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static BillCaptureModule_GetIExceptionResponseDeserializerKtaFactory create(BillCaptureModule module, Provider2<BillCaptureModule.KtaExceptionResponseDeserializer> ktaExceptionResponseDeserializerProvider) {
        return new BillCaptureModule_GetIExceptionResponseDeserializerKtaFactory(module, ktaExceptionResponseDeserializerProvider);
    }

    /**
     * The argument is typed Object and cast: a value of another type fails with ClassCastException
     * before the module runs, while null passes the cast and reaches the module.
     */
    public static IExceptionResponseDeserializer proxyGetIExceptionResponseDeserializerKta(BillCaptureModule instance, Object ktaExceptionResponseDeserializer) {
        return Preconditions.checkNotNull(instance.getIExceptionResponseDeserializerKta((BillCaptureModule.KtaExceptionResponseDeserializer) ktaExceptionResponseDeserializer), "Cannot return null from a non-@Nullable @Provides method");
    }
}
