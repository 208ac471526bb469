package com.cyvaren.kmc.ken.engines.gpu;

/**
 * Holds the image the GPU pipeline works on, shared within the SDK's scope.
 */
public interface IGPUImageHolder {
}
