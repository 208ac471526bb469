package com.cyvaren.kmc.ken.engines.gpu;

/**
 * How an image fits the surface: whole inside it, or covering it with the overflow cropped.
 */
public enum ScaleType {
    CENTER_INSIDE, CENTER_CROP
}
