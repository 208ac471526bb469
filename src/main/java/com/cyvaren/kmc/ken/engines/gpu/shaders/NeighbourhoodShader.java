package com.cyvaren.kmc.ken.engines.gpu.shaders;

import com.cyvaren.kmc.ken.engines.gpu.OpenGLESContextManager;

/**
 * A one-program shader over the 3x3 neighbourhood of each texel: the texel size comes in the
 * texelWidth and texelHeight uniforms, and the nine samples are named tl, t, tr, l, c, r, bl, b, br.
 */
public abstract class NeighbourhoodShader extends SinglePassShader {

    protected static final String NEIGHBOURHOOD =
            "uniform float texelWidth;\n"
            + "uniform float texelHeight;\n"
            + "vec4 at(float dx, float dy) {\n"
            + "  return texture2D(inputImageTexture, textureCoordinate + vec2(dx * texelWidth, dy * texelHeight));\n"
            + "}\n"
            + "#define SAMPLES vec4 tl = at(-1.0, -1.0); vec4 t = at(0.0, -1.0); vec4 tr = at(1.0, -1.0);"
            + " vec4 l = at(-1.0, 0.0); vec4 c = at(0.0, 0.0); vec4 r = at(1.0, 0.0);"
            + " vec4 bl = at(-1.0, 1.0); vec4 b = at(0.0, 1.0); vec4 br = at(1.0, 1.0);\n";

    protected NeighbourhoodShader(OpenGLESContextManager contextManager, String body) {
        super(contextManager, NEIGHBOURHOOD + body);
    }

    public int getTexelWidthUniform() {
        return uniform("texelWidth");
    }

    public int getTexelHeightUniform() {
        return uniform("texelHeight");
    }
}
