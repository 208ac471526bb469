/*
 * Runs face extraction on camera preview events by storing each event in a shared
 * PreviewFrameBuffer and handing a Callable to yco.N that turns the buffered preview into an
 * ImageFrame and passes it to a FaceExtractor. The FaceExtractor is built from the context and
 * quick-extractor settings, and destroy releases it.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.quick;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.impl.event.PreviewImageReadyBusEvent;
import com.cyvaren.mobile.sdk.extract.id.QuickExtractorSettings;

import java.util.concurrent.Callable;

import app.core.yco;

public class BufferedQuickFaceExtractor {

    private final PreviewFrameBuffer previewHolder = new PreviewFrameBuffer();
    private final FaceExtractor faceExtractor;

    public BufferedQuickFaceExtractor(Context context, QuickExtractorSettings settings) {
        faceExtractor = new FaceExtractor(context, settings);
    }

    public yco<ExtractionPart> extract(PreviewImageReadyBusEvent event) {
        // The update has to come before the Callable is created, because the Callable reads its
        // frame from this same buffer rather than from the event.
        previewHolder.update(event);
        return yco.N(new Callable<ExtractionPart>() {
            @Override
            public ExtractionPart call() throws Exception {
                return faceExtractor.extract(previewHolder.toImageFrame());
            }
        });
    }

    public void destroy() {
        faceExtractor.destroy();
    }
}
