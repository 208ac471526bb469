package com.cyvaren.kmc.ken.engines.gpu.shaders;

import com.cyvaren.kmc.ken.engines.gpu.OpenGLESContextManager;

/**
 * Sobel edge magnitude of the red channel, scaled by the edgeStrength uniform, written out as gray.
 */
public class GraySobelShader extends NeighbourhoodShader {

    public GraySobelShader(OpenGLESContextManager contextManager) {
        super(contextManager, "uniform float edgeStrength;\nvoid main() {\n  SAMPLES\n"
                + "  float h = -tl.r - 2.0 * t.r - tr.r + bl.r + 2.0 * b.r + br.r;\n"
                + "  float v = -bl.r - 2.0 * l.r - tl.r + br.r + 2.0 * r.r + tr.r;\n"
                + "  float m = length(vec2(h, v)) * edgeStrength;\n"
                + "  gl_FragColor = vec4(m, m, m, 1.0);\n}\n");
    }

    public int getEdgeStrengthUniform() {
        return uniform("edgeStrength");
    }
}
