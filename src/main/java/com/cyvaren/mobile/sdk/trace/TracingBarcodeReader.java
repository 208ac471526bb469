package com.cyvaren.mobile.sdk.trace;

import com.cyvaren.kmc.ken.engines.data.BarCodeResult;
import com.cyvaren.kmc.ken.engines.data.BarCodeType;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.barcode.BarCodeRecognizer;

import java.util.Set;

import app.core.Task;

/**
 * This wraps a recognizer so each read is traced under the delegate's runtime class name.
 */
public class TracingBarcodeReader implements BarCodeRecognizer {
    private final BarCodeRecognizer delegate;

    public TracingBarcodeReader(BarCodeRecognizer delegate) {
        this.delegate = delegate;
    }

    /**
     * Reads bar codes through the delegate and traces the call.
     * @param image image from which codes are read.
     * @param barCodeTypes bar code types to search for in the image.
     */
    @Override
    public Task<BarCodeResult> readBarCodes(final Image image, final Set<BarCodeType> barCodeTypes) {
        // The delegate is called right away and its Deferred is handed to the tracer, so the call
        // starts before tracing wraps the result.
        return new Tracer<>().trace(delegate.getClass().getSimpleName() + ".read()", delegate.readBarCodes(image, barCodeTypes));
    }
}
