package com.cyvaren.kmc.ken.engines.gpu.shaders;

import android.opengl.GLES20;

import com.cyvaren.kmc.ken.engines.gpu.OpenGLESContextManager;

/**
 * A separable window filter in two programs: the first pass runs along rows, the second along
 * columns over the first pass's output. The window radius is compiled into the programs, so they
 * are built again when setRadius changes it. Each pass has texelWidth, texelHeight and threshold
 * uniforms.
 */
public abstract class TwoPassShader extends Shader {

    private int radius = -1;
    private int firstPassProgram;
    private int secondPassProgram;

    protected TwoPassShader(OpenGLESContextManager contextManager) {
    }

    protected abstract String firstPassShader(int radius);

    protected abstract String secondPassShader(int radius);

    protected static String passUniforms() {
        return "uniform float texelWidth;\nuniform float texelHeight;\nuniform float threshold;\n";
    }

    /** Sets the window radius in texels, building the programs for it. */
    public void setRadius(int radius) {
        if (radius != this.radius) {
            destroy();
            this.radius = radius;
            firstPassProgram = buildProgram(passUniforms() + firstPassShader(radius));
            secondPassProgram = buildProgram(passUniforms() + secondPassShader(radius));
        }
    }

    public int getFirstPassProgram() {
        return firstPassProgram;
    }

    public int getSecondPassProgram() {
        return secondPassProgram;
    }

    public int getFirstPassTexelWidthUniform() {
        return uniform(firstPassProgram, "texelWidth");
    }

    public int getFirstPassTexelHeightUniform() {
        return uniform(firstPassProgram, "texelHeight");
    }

    public int getFirstPassThresholdUniform() {
        return uniform(firstPassProgram, "threshold");
    }

    public int getSecondPassTexelWidthUniform() {
        return uniform(secondPassProgram, "texelWidth");
    }

    public int getSecondPassTexelHeightUniform() {
        return uniform(secondPassProgram, "texelHeight");
    }

    public int getSecondPassThresholdUniform() {
        return uniform(secondPassProgram, "threshold");
    }

    @Override
    public void destroy() {
        if (firstPassProgram != 0) {
            GLES20.glDeleteProgram(firstPassProgram);
            firstPassProgram = 0;
        }
        if (secondPassProgram != 0) {
            GLES20.glDeleteProgram(secondPassProgram);
            secondPassProgram = 0;
        }
        radius = -1;
    }
}
