package com.cyvaren.kmc.ken.engines.gpu.shaders;

import com.cyvaren.kmc.ken.engines.gpu.OpenGLESContextManager;

/**
 * Binarizes the red channel: after scaling by the scaleFactor uniform, values above the threshold
 * uniform become white, the rest black.
 */
public class GlobalThresholdShader extends SinglePassShader {

    public GlobalThresholdShader(OpenGLESContextManager contextManager) {
        super(contextManager, "uniform float threshold;\nuniform float scaleFactor;\nvoid main() {\n"
                + "  float g = step(threshold, texture2D(inputImageTexture, textureCoordinate).r * scaleFactor);\n"
                + "  gl_FragColor = vec4(g, g, g, 1.0);\n}\n");
    }

    public int getThresholdUniform() {
        return uniform("threshold");
    }

    public int getScaleFactorUniform() {
        return uniform("scaleFactor");
    }
}
