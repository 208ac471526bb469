/*
 * Produces FallbackBarCodeReader instances. get() and createFallbackReader() pull a primary and a
 * fallback recognizer from their providers on each call and hand them to the reader in that order.
 * create() builds the factory from two providers, and newReader() constructs a reader directly
 * from two recognizers.
 */
package com.cyvaren.mobile.sdk.barcode;

import com.cyvaren.mobile.sdk.barcode.BarCodeRecognizer;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class FallbackBarCodeReaderFactory implements ObjectProvider {

    private final Provider2<BarCodeRecognizer> primaryRecognizerProvider;
    private final Provider2<BarCodeRecognizer> fallbackRecognizerProvider;

    public FallbackBarCodeReaderFactory(final Provider2<BarCodeRecognizer> primaryRecognizerProvider,
            final Provider2<BarCodeRecognizer> fallbackRecognizerProvider) {

        this.primaryRecognizerProvider = primaryRecognizerProvider;
        this.fallbackRecognizerProvider = fallbackRecognizerProvider;
    }

    @Override
    public Object get() {
        return createFallbackReader();
    }

    public FallbackBarCodeReader createFallbackReader() {
        // Argument order matters: the first recognizer is tried first, and the second is used only
        // when the first gives no usable result.
        return new FallbackBarCodeReader(primaryRecognizerProvider.get(),
                        fallbackRecognizerProvider.get());
    }

    public static FallbackBarCodeReaderFactory create(Provider2<BarCodeRecognizer> primaryRecognizer,
            Provider2<BarCodeRecognizer> fallbackRecognizer) {
        return new FallbackBarCodeReaderFactory(primaryRecognizer, fallbackRecognizer);
    }

    public static FallbackBarCodeReader newReader(BarCodeRecognizer primaryRecognizer,
            BarCodeRecognizer fallbackRecognizer) {
        return new FallbackBarCodeReader(primaryRecognizer, fallbackRecognizer);
    }
}
