/*
 * Feeds camera preview events to a barcode extractor built for a given set of symbologies. Each
 * extract call first stores the event in a shared PreviewFrameBuffer and then wraps the extraction
 * in a Callable passed to yco.N. destroy releases the underlying BarcodeExtractor.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.quick;

import com.cyvaren.kmc.ken.engines.data.BarCodeType;
import com.cyvaren.mobile.sdk._internal.impl.event.PreviewImageReadyBusEvent;

import java.util.Set;
import java.util.concurrent.Callable;

import app.core.yco;

public class BufferedQuickBarcodeExtractor {

    /**
     * One buffer serves every extract call, so each event overwrites the previously stored
     * preview.
     */
    private final PreviewFrameBuffer previewHolder = new PreviewFrameBuffer();
    private final BarcodeExtractor barcodeExtractor;

    public BufferedQuickBarcodeExtractor(Set<BarCodeType> symbologies) {
        barcodeExtractor = new BarcodeExtractor(symbologies);
    }

    public void destroy() {
        barcodeExtractor.destroy();
    }

    public yco<ExtractionPart> extract(PreviewImageReadyBusEvent event) {
        previewHolder.update(event);
        return yco.N(new Callable<ExtractionPart>() {
            @Override
            public ExtractionPart call() throws Exception {
                // The frame is read from the buffer when call() runs, not when extract was
                // invoked, so it reflects whatever the buffer holds at that moment.
                return barcodeExtractor.extract(previewHolder.toImageFrame());
            }
        });
    }
}
