package com.cyvaren.kmc.ken.engines.gpu.shaders;

import com.cyvaren.kmc.ken.engines.gpu.OpenGLESContextManager;

/**
 * Sobel edge magnitude taken over the colour channels (the strongest channel), scaled by the
 * edgeStrength uniform, written out as gray.
 */
public class RgbSobelShader extends NeighbourhoodShader {

    public RgbSobelShader(OpenGLESContextManager contextManager) {
        super(contextManager, "uniform float edgeStrength;\nvoid main() {\n  SAMPLES\n"
                + "  vec3 h = -tl.rgb - 2.0 * t.rgb - tr.rgb + bl.rgb + 2.0 * b.rgb + br.rgb;\n"
                + "  vec3 v = -bl.rgb - 2.0 * l.rgb - tl.rgb + br.rgb + 2.0 * r.rgb + tr.rgb;\n"
                + "  vec3 m = sqrt(h * h + v * v) * edgeStrength;\n"
                + "  float g = max(m.r, max(m.g, m.b));\n"
                + "  gl_FragColor = vec4(g, g, g, 1.0);\n}\n");
    }

    public int getEdgeStrengthUniform() {
        return uniform("edgeStrength");
    }
}
