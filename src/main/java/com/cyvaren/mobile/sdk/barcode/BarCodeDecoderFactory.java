/*
 * Builds BarCodeDecoder instances for injection. get() and createDecoder() ask both providers for
 * a data decoder and an image engine on every call and pass them to the constructor. create()
 * wraps two providers in a factory, while newDecoder() builds a decoder directly from ready
 * dependencies without any provider.
 */
package com.cyvaren.mobile.sdk.barcode;

import com.cyvaren.mobile.sdk._internal.DataDecoder;
import com.cyvaren.mobile.sdk._internal.Engine;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class BarCodeDecoderFactory implements ObjectProvider {

    private final Provider2<DataDecoder> decoderProvider;
    private final Provider2<Engine> imageProviderProvider;

    public BarCodeDecoderFactory(final Provider2<DataDecoder> decoderProvider,
            final Provider2<Engine> imageProviderProvider) {
        this.decoderProvider = decoderProvider;
        this.imageProviderProvider = imageProviderProvider;
    }

    @Override
    public Object get() {
        return createDecoder();
    }

    public BarCodeDecoder createDecoder() {
        return new BarCodeDecoder(decoderProvider.get(), imageProviderProvider.get());
    }

    public static BarCodeDecoderFactory create(final Provider2<DataDecoder> decoderProvider, final Provider2<Engine> imageProviderProvider) {
        return new BarCodeDecoderFactory(decoderProvider, imageProviderProvider);
    }

    public static BarCodeDecoder newDecoder(final DataDecoder decoder, final Engine imageProvider) {
        return new BarCodeDecoder(decoder, imageProvider);
    }
}
