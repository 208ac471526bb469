/*
 * Creates an EGL display, context and pbuffer surface in the constructor and makes them current on
 * the calling thread, so a renderer can be driven by hand: setRenderer delivers the surface
 * callbacks, drawFrame runs one draw, getBitmap reads the result back and destroy tears the EGL
 * objects down. The calls after the constructor work on the GL current on their thread, so they
 * must all come from the thread that built this object.
 */
package com.cyvaren.kmc.ken.engines.gpu;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * An offscreen (pbuffer) GLES 2.0 surface of a fixed size on the calling thread, for drawing a
 * renderer's frames without a view and reading them back as bitmaps.
 */
public class PixelBuffer {

    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final int EGL_OPENGL_ES2_BIT = 4;

    private final int width;
    private final int height;
    private final EGL10 egl = (EGL10) EGLContext.getEGL();
    private final EGLDisplay display;
    private final EGLContext context;
    private final EGLSurface surface;
    private final GL10 gl;
    private IGPUImageRenderer renderer;

    public PixelBuffer(int width, int height) {
        this.width = width;
        this.height = height;
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, new int[2]);
        // Asks for 8 bits per RGBA channel, a pbuffer surface and a GLES 2.0 renderable config;
        // only the first match is taken.
        int[] attributes = {EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT, EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        egl.eglChooseConfig(display, attributes, configs, 1, new int[1]);
        context = egl.eglCreateContext(display, configs[0], EGL10.EGL_NO_CONTEXT, new int[]{EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
        surface = egl.eglCreatePbufferSurface(display, configs[0], new int[]{EGL10.EGL_WIDTH, width, EGL10.EGL_HEIGHT, height, EGL10.EGL_NONE});
        egl.eglMakeCurrent(display, surface, surface, context);
        gl = (GL10) context.getGL();
    }

    /** Hands the surface to the renderer, which is told it was created at this size. */
    public void setRenderer(IGPUImageRenderer renderer) {
        if (this.renderer == renderer) {
            return;
        }
        this.renderer = renderer;
        // The config is passed as null, so a renderer set here must not depend on it.
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, width, height);
    }

    public void drawFrame() {
        if (renderer != null) {
            renderer.onDrawFrame(gl);
        }
    }

    /** The surface's pixels, turned clockwise by mode degrees (0, 90, 180 or 270). */
    public Bitmap getBitmap(int mode) {
        // Four bytes per RGBA pixel, matching the byte layout that copyPixelsFromBuffer reads into
        // an ARGB_8888 bitmap.
        ByteBuffer rgba = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgba);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        rgba.position(0);
        bitmap.copyPixelsFromBuffer(rgba);
        // GL rows run bottom up.
        Matrix matrix = new Matrix();
        // The flip is applied before the rotation; with mode 90 a 640 x 480 surface comes back as
        // a 480 x 640 bitmap.
        matrix.postScale(1, -1);
        matrix.postRotate(mode);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    public void destroy() {
        // The renderer is destroyed first, while the context is still current, so it can delete
        // its GL objects; only then is the context released and the EGL objects freed.
        if (renderer != null) {
            renderer.destroy();
        }
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, surface);
        egl.eglDestroyContext(display, context);
        egl.eglTerminate(display);
    }
}
