/*
 * Wraps a detector chosen on first use behind the same detection interface. The constructor checks
 * licensing and the context. The first detect call picks a GPU-based or ISG detector from the
 * settings' edge-detection mode through the injector and caches it in _detector. Both detect
 * overloads and destroy forward to that cached instance, so destroy does nothing until a detect
 * call has run.
 */
package com.cyvaren.kmc.ken.engines;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.kut.utilities.Licensing;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;

import javax.inject.Inject;

/**
 * Detects a document in an image.
 */
public class DocumentDetector implements IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> {
    private final Context context;
    /**
     * Stays null until the first detect call and is not replaced once set, so later settings with
     * a different edge-detection mode still use the first choice.
     */
    public IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> _detector;

    @Inject
    public DocumentDetector(Context context) {
        // Licensing is checked before the context, so an unlicensed client gets the license error
        // even when context is null.
        checkLicense();
        if (context == null) {
            throw new KmcRuntimeException(ErrorInfo.KMC_GN_BAD_APPLICATION_CONTEXT);
        }

        this.context = context;
    }

    private void checkLicense() {
        // Either the image-processing or the image-capture license is enough; the method throws
        // only when both are missing.
        boolean isClientLicensed = Licensing.isSdkLicensed(Licensing.LicenseType.IMAGE_PROCESSING)
                || Licensing.isSdkLicensed(Licensing.LicenseType.IMAGE_CAPTURE);
        if (!isClientLicensed) {
            throw new KmcRuntimeException(ErrorInfo.KMC_UT_LICENSE_IMAGE_PROCESSING);
        }
    }

    private void ensureDetector(DocumentDetectionSettings settings) {
        if (_detector == null) {
            switch (settings.getEdgeDetection()) {
                case GPU_BASED:
                    _detector = Injector.getInjector(context).getGpuDocumentDetector();
                    break;
                case ISG:
                    _detector = Injector.getInjector(context).getIsgDocumentDetector();
                    break;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DocumentDetectionResult detect(DocumentDetectionSettings settings, Bitmap target) {
        ensureDetector(settings);

        return _detector.detect(settings, target);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DocumentDetectionResult detect(DocumentDetectionSettings settings, byte[] target, int width, int height) {
        ensureDetector(settings);

        return _detector.detect(settings, target, width, height);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void destroy() {
        if (_detector != null) {
            _detector.destroy();
        }
    }
}
