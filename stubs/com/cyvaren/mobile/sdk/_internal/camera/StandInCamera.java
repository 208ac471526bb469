package com.cyvaren.mobile.sdk._internal.camera;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.cyvaren.kmc.kui.uicontrols.data.Flash;

/**
 * Stand-in for the device camera, which can't be had here. It films a fixed scene, a light
 * document filling the middle of a dark background, at a fixed focus: preview frames come as NV21
 * data and a picture as a bitmap of the same scene.
 */
public class StandInCamera implements Camera {

    public static final int WIDTH = 320;
    public static final int HEIGHT = 240;
    private static final int BACKGROUND = 40;
    private static final int DOCUMENT = 220;

    private Flash flash = Flash.OFF;
    private FocusMode focusMode = FocusMode.FIXED;

    @Override
    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    public Flash getFlash() {
        return flash;
    }

    @Override
    public void setFocusMode(FocusMode focusMode) {
        this.focusMode = focusMode;
    }

    /** One preview frame of the scene: the luma plane, then a neutral interleaved chroma plane. */
    public byte[] nextPreviewFrame() {
        byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                nv21[y * WIDTH + x] = (byte) luma(x, y);
            }
        }
        for (int i = WIDTH * HEIGHT; i < nv21.length; i++) {
            nv21[i] = (byte) 128;
        }
        return nv21;
    }

    /** The picture the camera takes of the scene. */
    public Bitmap takePicture() {
        int[] pixels = new int[WIDTH * HEIGHT];
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                int l = luma(x, y);
                pixels[y * WIDTH + x] = Color.rgb(l, l, l);
            }
        }
        return Bitmap.createBitmap(pixels, WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
    }

    private static int luma(int x, int y) {
        boolean inside = x >= WIDTH / 10 && x < WIDTH - WIDTH / 10 && y >= HEIGHT / 10 && y < HEIGHT - HEIGHT / 10;
        return inside ? DOCUMENT : BACKGROUND;
    }
}
