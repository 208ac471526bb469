package com.cyvaren.kmc.ken.engines.gpu.shaders;

import com.cyvaren.kmc.ken.engines.gpu.OpenGLESContextManager;

/**
 * Local adaptive (mean) threshold: a texel becomes white when its gray value is above the mean of
 * its (2 radius + 1) square window less the threshold. The first pass keeps the gray value in red
 * and the row mean in green; the second takes the column mean of those and binarizes.
 */
public class LocalAdaptiveThresholdShader extends TwoPassShader {

    public LocalAdaptiveThresholdShader(OpenGLESContextManager contextManager) {
        super(contextManager);
    }

    @Override
    protected String firstPassShader(int radius) {
        return "void main() {\n  float sum = 0.0;\n"
                + "  for (int i = -" + radius + "; i <= " + radius + "; i++) {\n"
                + "    sum += texture2D(inputImageTexture, textureCoordinate + vec2(float(i) * texelWidth, 0.0)).r;\n  }\n"
                + "  gl_FragColor = vec4(texture2D(inputImageTexture, textureCoordinate).r, sum / " + (2 * radius + 1) + ".0, 0.0, 1.0);\n}\n";
    }

    @Override
    protected String secondPassShader(int radius) {
        return "void main() {\n  float sum = 0.0;\n"
                + "  for (int i = -" + radius + "; i <= " + radius + "; i++) {\n"
                + "    sum += texture2D(inputImageTexture, textureCoordinate + vec2(0.0, float(i) * texelHeight)).g;\n  }\n"
                + "  float g = step(sum / " + (2 * radius + 1) + ".0 - threshold, texture2D(inputImageTexture, textureCoordinate).r);\n"
                + "  gl_FragColor = vec4(g, g, g, 1.0);\n}\n";
    }
}
