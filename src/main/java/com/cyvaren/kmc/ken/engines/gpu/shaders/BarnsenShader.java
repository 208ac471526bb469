package com.cyvaren.kmc.ken.engines.gpu.shaders;

import com.cyvaren.kmc.ken.engines.gpu.OpenGLESContextManager;

/**
 * Bernsen threshold: a texel becomes white when its gray value is above the middle of the minimum
 * and maximum of its (2 radius + 1) square window; where the window's contrast (maximum less
 * minimum) is below the threshold, the middle of the gray range is used instead. The first pass
 * keeps the gray value in red and the row minimum and maximum in green and blue.
 */
public class BarnsenShader extends TwoPassShader {

    public BarnsenShader(OpenGLESContextManager contextManager) {
        super(contextManager);
    }

    @Override
    protected String firstPassShader(int radius) {
        return "void main() {\n  float lo = 1.0;\n  float hi = 0.0;\n"
                + "  for (int i = -" + radius + "; i <= " + radius + "; i++) {\n"
                + "    float v = texture2D(inputImageTexture, textureCoordinate + vec2(float(i) * texelWidth, 0.0)).r;\n"
                + "    lo = min(lo, v);\n    hi = max(hi, v);\n  }\n"
                + "  gl_FragColor = vec4(texture2D(inputImageTexture, textureCoordinate).r, lo, hi, 1.0);\n}\n";
    }

    @Override
    protected String secondPassShader(int radius) {
        return "void main() {\n  float lo = 1.0;\n  float hi = 0.0;\n"
                + "  for (int i = -" + radius + "; i <= " + radius + "; i++) {\n"
                + "    vec4 s = texture2D(inputImageTexture, textureCoordinate + vec2(0.0, float(i) * texelHeight));\n"
                + "    lo = min(lo, s.g);\n    hi = max(hi, s.b);\n  }\n"
                + "  float middle = hi - lo < threshold ? 0.5 : (lo + hi) * 0.5;\n"
                + "  float g = step(middle, texture2D(inputImageTexture, textureCoordinate).r);\n"
                + "  gl_FragColor = vec4(g, g, g, 1.0);\n}\n";
    }
}
