package com.cyvaren.kmc.ken.engines.gpu;

/**
 * Stand-in for the shared GLES context (no GPU can be had here): it reports the texture size limit
 * that every OpenGL ES 2.0 device guarantees at least.
 */
public final class OpenGLESContextManager {

    private static final int GLES20_MIN_MAX_TEXTURE_SIZE = 2048;

    public OpenGLESContextManager() {
    }

    public static int getMaxTextureSize() {
        return GLES20_MIN_MAX_TEXTURE_SIZE;
    }
}
