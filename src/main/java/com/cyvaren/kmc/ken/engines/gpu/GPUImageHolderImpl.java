package com.cyvaren.kmc.ken.engines.gpu;

import javax.inject.Inject;

/**
 * The scoped holder of the GPU pipeline's image.
 */
public class GPUImageHolderImpl implements IGPUImageHolder {

    @Inject
    public GPUImageHolderImpl() {
    }
}
