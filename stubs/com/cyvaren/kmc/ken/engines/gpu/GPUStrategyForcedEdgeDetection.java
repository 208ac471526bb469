package com.cyvaren.kmc.ken.engines.gpu;

import javax.inject.Inject;

/**
 * Stand-in for the GLES forced edge-detection strategy; see GPUStrategyEdgeDetection.
 */
public class GPUStrategyForcedEdgeDetection extends GPUStrategyEdgeDetection {

    @Inject
    public GPUStrategyForcedEdgeDetection() {
    }
}
