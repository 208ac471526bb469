/*
 * Supplies the IBase64ImageDecoder binding by handing a Base64ImageDecoderImpl from sourceProvider
 * to ProvidersModule.provideBase64ImageDecoder, which returns it unchanged; get() and the static
 * provideBase64Decoder both end in that module call.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.Base64ImageDecoderImpl;
import com.cyvaren.mobile.sdk._internal.impl.IBase64ImageDecoder;

import core.InstanceProvider;
import core.NullChecks;
import app.core.ObjectProvider;

public final class Base64DecoderFactory implements ObjectProvider {
    private final ProvidersModule module;

    private final InstanceProvider<Base64ImageDecoderImpl> sourceProvider;

    /**
     * Untyped ObjectProvider entry point; it goes through createBase64Decoder, so
     * sourceProvider.get() runs on every call.
     */
    @Override
    public Object get() {
        return createBase64Decoder();
    }

    public Base64DecoderFactory(ProvidersModule module,
            InstanceProvider<Base64ImageDecoderImpl> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    public IBase64ImageDecoder createBase64Decoder() {
        return NullChecks.checkNotNull(module.provideBase64ImageDecoder(sourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Base64DecoderFactory create(ProvidersModule module,
            InstanceProvider<Base64ImageDecoderImpl> sourceProvider) {
        return new Base64DecoderFactory(module, sourceProvider);
    }

    /**
     * For callers that already hold a Base64ImageDecoderImpl: it skips sourceProvider but keeps
     * the same null check.
     */
    public static IBase64ImageDecoder provideBase64Decoder(ProvidersModule module,
            Base64ImageDecoderImpl source) {
        return NullChecks.checkNotNull(module.provideBase64ImageDecoder(source), "Cannot return null from a non-@Nullable @Provides method");
    }
}
