/*
 * Binds the GPU detection types to the interfaces and names that other classes ask for. Each
 * provide method returns the concrete instance it receives, so the named qualifier decides which
 * implementation a consumer gets. GPU_DOCUMENT and FORCED_GPU_DOCUMENT select the normal and
 * forced document detectors, and COMBINED_STRATEGY and FORCED_STRATEGY select the two
 * edge-detection strategies.
 */
package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.gpu.GPUImageHolderImpl;
import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyCombinedEdgeDetection;
import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyEdgeDetection;
import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyForcedEdgeDetection;
import com.cyvaren.kmc.ken.engines.gpu.IGPUImageHolder;
import com.cyvaren.mobile.sdk._internal.dagger.Scope;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class GpuDetectionModule {

    @Provides
    @Named("GPU_DOCUMENT")
    public IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> provideGpuDocumentDetector(GpuDocumentDetector gpuDocumentDetector) {
        return gpuDocumentDetector;
    }

    @Provides
    @Named("FORCED_GPU_DOCUMENT")
    public IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> provideForcedGpuDocumentDetector(ForcedGpuDocumentDetector gpuDocumentDetector) {
        return gpuDocumentDetector;
    }

    @Provides
    @Named("COMBINED_STRATEGY")
    public GPUStrategyEdgeDetection provideCombinedStrategy(GPUStrategyCombinedEdgeDetection strategy) {
        return strategy;
    }

    @Provides
    @Named("FORCED_STRATEGY")
    public GPUStrategyEdgeDetection provideForcedStrategy(GPUStrategyForcedEdgeDetection strategy) {
        return strategy;
    }

    /**
     * Unlike the other bindings, the image holder carries the SDK's Scope annotation.
     */
    @Scope
    @Provides
    public IGPUImageHolder provideGpuImageHolder(GPUImageHolderImpl gpuImageHolder) {
        return gpuImageHolder;
    }
}
