/*
 * Pairs an injected QuickMrzExtractor with a PreviewFrameBuffer, so each preview event is buffered
 * and then read back as an ImageFrame inside a Callable given to yco.N. destroy passes straight
 * through to the wrapped extractor.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.quick;

import com.cyvaren.mobile.sdk._internal.impl.event.PreviewImageReadyBusEvent;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import app.core.yco;

public class BufferedQuickMrzExtractor {

    private final PreviewFrameBuffer previewHolder = new PreviewFrameBuffer();
    private final QuickMrzExtractor mrzExtractor;

    /**
     * The extractor is supplied by injection, so its lifetime is owned by this wrapper only as far
     * as destroy is called here.
     */
    @Inject
    public BufferedQuickMrzExtractor(QuickMrzExtractor mrzExtractor) {
        this.mrzExtractor = mrzExtractor;
    }

    public void destroy() {
        mrzExtractor.destroy();
    }

    public yco<ExtractionPart> extract(PreviewImageReadyBusEvent event) {
        previewHolder.update(event);
        return yco.N(new Callable<ExtractionPart>() {
            @Override
            public ExtractionPart call() throws Exception {
                // Reads the buffer at call time; a later update before this runs changes which
                // frame is extracted.
                return mrzExtractor.extract(previewHolder.toImageFrame());
            }
        });
    }
}
