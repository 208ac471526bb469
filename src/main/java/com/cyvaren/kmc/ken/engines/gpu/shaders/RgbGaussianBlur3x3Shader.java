/*
 * Smooths the red, green and blue channels of each texel separately over its 3x3 neighbourhood and
 * writes alpha as 1.
 */
package com.cyvaren.kmc.ken.engines.gpu.shaders;

import com.cyvaren.kmc.ken.engines.gpu.OpenGLESContextManager;

/**
 * 3x3 Gaussian blur (1 2 1 / 2 4 2 / 1 2 1) of each colour channel.
 */
public class RgbGaussianBlur3x3Shader extends NeighbourhoodShader {

    public RgbGaussianBlur3x3Shader(OpenGLESContextManager contextManager) {
        // The weights add up to 16, so dividing by 16 leaves flat areas unchanged.
        super(contextManager, "void main() {\n  SAMPLES\n"
                + "  vec3 s = (tl.rgb + tr.rgb + bl.rgb + br.rgb + 2.0 * (t.rgb + l.rgb + r.rgb + b.rgb) + 4.0 * c.rgb) / 16.0;\n"
                + "  gl_FragColor = vec4(s, 1.0);\n}\n");
    }
}
