package com.cyvaren.kmc.ken.engines.gpu;

import javax.inject.Inject;

/**
 * Stand-in for the GLES combined (colour and gray) edge-detection strategy; see GPUStrategyEdgeDetection.
 */
public class GPUStrategyCombinedEdgeDetection extends GPUStrategyEdgeDetection {

    @Inject
    public GPUStrategyCombinedEdgeDetection() {
    }
}
