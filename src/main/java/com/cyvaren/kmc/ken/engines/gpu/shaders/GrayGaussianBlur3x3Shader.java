package com.cyvaren.kmc.ken.engines.gpu.shaders;

import com.cyvaren.kmc.ken.engines.gpu.OpenGLESContextManager;

/**
 * 3x3 Gaussian blur (1 2 1 / 2 4 2 / 1 2 1) of the red channel, written out as gray.
 */
public class GrayGaussianBlur3x3Shader extends NeighbourhoodShader {

    public GrayGaussianBlur3x3Shader(OpenGLESContextManager contextManager) {
        super(contextManager, "void main() {\n  SAMPLES\n"
                + "  float g = (tl.r + tr.r + bl.r + br.r + 2.0 * (t.r + l.r + r.r + b.r) + 4.0 * c.r) / 16.0;\n"
                + "  gl_FragColor = vec4(g, g, g, 1.0);\n}\n");
    }
}
