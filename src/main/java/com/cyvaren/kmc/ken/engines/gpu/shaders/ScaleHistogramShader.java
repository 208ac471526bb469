package com.cyvaren.kmc.ken.engines.gpu.shaders;

import com.cyvaren.kmc.ken.engines.gpu.OpenGLESContextManager;

/**
 * Stretches the histogram of the red channel: (value - minValue) * scaleFactor, clamped to 0..1,
 * written out as gray.
 */
public class ScaleHistogramShader extends SinglePassShader {

    public ScaleHistogramShader(OpenGLESContextManager contextManager) {
        super(contextManager, "uniform float minValue;\nuniform float scaleFactor;\nvoid main() {\n"
                + "  float g = clamp((texture2D(inputImageTexture, textureCoordinate).r - minValue) * scaleFactor, 0.0, 1.0);\n"
                + "  gl_FragColor = vec4(g, g, g, 1.0);\n}\n");
    }

    public int getMinValueUniform() {
        return uniform("minValue");
    }

    public int getScaleFactorUniform() {
        return uniform("scaleFactor");
    }
}
