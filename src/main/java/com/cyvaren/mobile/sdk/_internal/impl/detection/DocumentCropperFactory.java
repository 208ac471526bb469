/*
 * Builds DocumentCropper instances around a detector provider. get and newDocumentCropper use the
 * provider given at construction, while the static createCropper builds a cropper from any
 * provider without needing a factory object.
 */
package com.cyvaren.mobile.sdk._internal.impl.detection;

import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class DocumentCropperFactory implements ObjectProvider {
    private final Provider2<IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult>> detectorProvider;

    @Override
    public Object get() {
        // Each call yields a new cropper, but all croppers made by one factory share the same
        // provider.
        return newDocumentCropper();
    }

    public DocumentCropperFactory(Provider2<IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult>> provider) {
        this.detectorProvider = provider;
    }

    public DocumentCropper newDocumentCropper() {
        return new DocumentCropper(this.detectorProvider);
    }

    public static DocumentCropperFactory create(Provider2<IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult>> provider) {
        return new DocumentCropperFactory(provider);
    }

    /**
     * This does the same construction as newDocumentCropper, for callers that hold a provider but
     * no factory.
     */
    public static DocumentCropper createCropper(Provider2<IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult>> provider) {
        return new DocumentCropper(provider);
    }
}
