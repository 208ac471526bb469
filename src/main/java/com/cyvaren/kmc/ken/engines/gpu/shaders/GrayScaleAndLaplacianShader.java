package com.cyvaren.kmc.ken.engines.gpu.shaders;

import com.cyvaren.kmc.ken.engines.gpu.OpenGLESContextManager;

/**
 * Converts to gray (luma) and takes the absolute 4-neighbour Laplacian, written out as gray.
 */
public class GrayScaleAndLaplacianShader extends NeighbourhoodShader {

    public GrayScaleAndLaplacianShader(OpenGLESContextManager contextManager) {
        super(contextManager, "const vec3 LUMA = vec3(0.299, 0.587, 0.114);\nvoid main() {\n  SAMPLES\n"
                + "  float g = abs(dot(t.rgb, LUMA) + dot(l.rgb, LUMA) + dot(r.rgb, LUMA) + dot(b.rgb, LUMA) - 4.0 * dot(c.rgb, LUMA));\n"
                + "  gl_FragColor = vec4(g, g, g, 1.0);\n}\n");
    }
}
