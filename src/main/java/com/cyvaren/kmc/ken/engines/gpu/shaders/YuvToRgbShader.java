package com.cyvaren.kmc.ken.engines.gpu.shaders;

import com.cyvaren.kmc.ken.engines.gpu.OpenGLESContextManager;

/**
 * Converts a camera frame in NV21 to RGB (BT.601): luma from the yTexture (luminance) and the
 * interleaved V and U from the uvTexture (luminance-alpha: V in the luminance, U in alpha).
 */
public class YuvToRgbShader extends SinglePassShader {

    public YuvToRgbShader(OpenGLESContextManager contextManager) {
        super(contextManager, "uniform sampler2D yTexture;\nuniform sampler2D uvTexture;\nvoid main() {\n"
                + "  float y = texture2D(yTexture, textureCoordinate).r;\n"
                + "  vec4 vu = texture2D(uvTexture, textureCoordinate);\n"
                + "  float v = vu.r - 0.5;\n"
                + "  float u = vu.a - 0.5;\n"
                + "  gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n}\n");
    }

    public int getYTextureUniform() {
        return uniform("yTexture");
    }

    public int getUVTextureUniform() {
        return uniform("uvTexture");
    }
}
