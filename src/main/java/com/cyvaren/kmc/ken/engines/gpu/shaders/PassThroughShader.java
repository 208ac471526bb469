/*
 * A fragment program that outputs each texel exactly as sampled, for copying a texture from one
 * framebuffer into another.
 */
package com.cyvaren.kmc.ken.engines.gpu.shaders;

import com.cyvaren.kmc.ken.engines.gpu.OpenGLESContextManager;

/**
 * Copies the input texture unchanged.
 */
public class PassThroughShader extends SinglePassShader {

    public PassThroughShader(OpenGLESContextManager contextManager) {
        super(contextManager, "void main() {\n  gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}\n");
    }
}
