/*
 * Holds one GL program, built from the given fragment shader source when constructed; uniform
 * lookups by name go to that program, and destroy deletes it.
 */
package com.cyvaren.kmc.ken.engines.gpu.shaders;

import android.opengl.GLES20;

import com.cyvaren.kmc.ken.engines.gpu.OpenGLESContextManager;

/**
 * A shader of one program, built in the given GLES context.
 */
public abstract class SinglePassShader extends Shader {

    private int program;

    protected SinglePassShader(OpenGLESContextManager contextManager, String fragmentShader) {
        program = buildProgram(fragmentShader);
    }

    public int getProgram() {
        return program;
    }

    protected int uniform(String name) {
        return uniform(program, name);
    }

    @Override
    public void destroy() {
        // Zero marks no program, so a second destroy does nothing and getProgram then returns 0.
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }
}
