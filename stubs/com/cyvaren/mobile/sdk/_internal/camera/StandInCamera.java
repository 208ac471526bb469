package com.cyvaren.mobile.sdk._internal.camera;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.cyvaren.kmc.kui.uicontrols.data.Flash;
import com.cyvaren.kmc.kut.utilities.Size;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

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

    public Set<Flash> getSupportedFlashModes() {
        return EnumSet.of(Flash.OFF, Flash.ON, Flash.AUTO, Flash.TORCH);
    }

    public List<Size> getPictureSizes() {
        return Arrays.asList(new Size(2 * WIDTH, 2 * HEIGHT), new Size(WIDTH, HEIGHT));
    }

    public int getMaxFocusAreas() {
        return 0;
    }

    /** The picture the camera takes of the scene, at the given picture size. */
    public Bitmap takePicture(Size size) {
        int[] pixels = new int[size.width * size.height];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                int l = luma(x * WIDTH / size.width, y * HEIGHT / size.height);
                pixels[y * size.width + x] = Color.rgb(l, l, l);
            }
        }
        return Bitmap.createBitmap(pixels, size.width, size.height, Bitmap.Config.ARGB_8888);
    }

    private static int luma(int x, int y) {
        boolean inside = x >= WIDTH / 10 && x < WIDTH - WIDTH / 10 && y >= HEIGHT / 10 && y < HEIGHT - HEIGHT / 10;
        return inside ? DOCUMENT : BACKGROUND;
    }
}
