/*
 * Adds nothing to GpuDocumentDetector: the constructor passes the context and the injected
 * edge-detection strategy bound under the name FORCED_STRATEGY straight to the superclass.
 */
package com.cyvaren.kmc.ken.engines;

import android.content.Context;

import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyEdgeDetection;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The GPU document detector on the forced edge-detection strategy.
 */
public class ForcedGpuDocumentDetector extends GpuDocumentDetector {

    @Inject
    public ForcedGpuDocumentDetector(Context context, @Named("FORCED_STRATEGY") GPUStrategyEdgeDetection edgeDetection) {
        super(context, edgeDetection);
    }
}
