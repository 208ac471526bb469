package com.cyvaren.android.abc.xvrs;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

/**
 * Stand-in for the XVrs native glare remover (the native library can't be had here). It measures
 * glare as the fraction of near-white pixels in the target frame, and removes it by taking, pixel
 * by pixel, the darker of two same-sized captures. Configuration strings are kept but not parsed.
 */
public class XVrsGlareRemover {

    private static final int GLARE_THRESHOLD = 230;

    private String configuration;
    private String error;

    public void loadConfigurationString(String configuration) {
        this.configuration = configuration;
    }

    public void reset() {
        error = null;
    }

    public String getError() {
        return error;
    }

    public float getGlareFraction(String section, XVrsImage image, Rect frame) {
        Bitmap bitmap = image.toBitmap();
        Rect area = new Rect(frame);
        if (area.isEmpty() || !area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            area = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        int glare = 0;
        for (int y = area.top; y < area.bottom; y++) {
            for (int x = area.left; x < area.right; x++) {
                int c = bitmap.getPixel(x, y);
                if (Color.red(c) >= GLARE_THRESHOLD && Color.green(c) >= GLARE_THRESHOLD && Color.blue(c) >= GLARE_THRESHOLD) {
                    glare++;
                }
            }
        }
        return area.width() * area.height() == 0 ? 0f : (float) glare / (area.width() * area.height());
    }

    public XVrsImage removeGlare(String section, XVrsImage image1, List<Point> bounds1, XVrsImage image2, List<Point> bounds2) {
        Bitmap a = image1.toBitmap();
        Bitmap b = image2.toBitmap();
        if (a == null || b == null || a.getWidth() != b.getWidth() || a.getHeight() != b.getHeight()) {
            error = "The two images differ in size";
            return null;
        }
        Bitmap out = a.copy(Bitmap.Config.ARGB_8888, true);
        for (int y = 0; y < out.getHeight(); y++) {
            for (int x = 0; x < out.getWidth(); x++) {
                int ca = a.getPixel(x, y);
                int cb = b.getPixel(x, y);
                int la = Color.red(ca) + Color.green(ca) + Color.blue(ca);
                int lb = Color.red(cb) + Color.green(cb) + Color.blue(cb);
                out.setPixel(x, y, la <= lb ? ca : cb);
            }
        }
        return new XVrsImage(out);
    }

    public void dispose() {
        configuration = null;
    }
}
