package com.cyvaren.kmc.ken.engines.gpu.shaders;

import com.cyvaren.kmc.ken.engines.gpu.OpenGLESContextManager;

/**
 * Fills what it draws with one colour (the color uniform, RGBA).
 */
public class ColorPassThroughShader extends SinglePassShader {

    public ColorPassThroughShader(OpenGLESContextManager contextManager) {
        super(contextManager, "uniform vec4 color;\nvoid main() {\n  gl_FragColor = color;\n}\n");
    }

    public int getColorUniform() {
        return uniform("color");
    }
}
