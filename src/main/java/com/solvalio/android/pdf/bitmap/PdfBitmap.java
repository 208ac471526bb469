package com.solvalio.android.pdf.bitmap;

import android.graphics.Bitmap;

/**
 * A one-component (grey) image made from packed samples: each sample is mapped through a lookup
 * table to a grey level 0..255.
 */
public class PdfBitmap {
    private final Bitmap bitmap;

    private PdfBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * @param data rows of samples, each row padded to a whole byte
     * @param lookup grey level of each sample value (2^bitsPerComponent entries)
     */
    public static PdfBitmap create(byte[] data, int width, int height, int[] lookup, int bitsPerComponent) {
        int rowBytes = (width * bitsPerComponent + 7) / 8;
        int mask = (1 << bitsPerComponent) - 1;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int sample;
                if (bitsPerComponent == 16) {
                    int i = y * rowBytes + 2 * x;
                    sample = i + 1 < data.length ? ((data[i] & 0xff) << 8 | (data[i + 1] & 0xff)) : 0;
                } else {
                    int bit = x * bitsPerComponent;
                    int i = y * rowBytes + (bit >> 3);
                    int shift = 8 - bitsPerComponent - (bit & 7);
                    sample = i < data.length ? ((data[i] & 0xff) >> shift) & mask : 0;
                }
                int grey = sample < lookup.length ? Math.max(0, Math.min(255, lookup[sample])) : 0;
                pixels[y * width + x] = 0xff000000 | grey << 16 | grey << 8 | grey;
            }
        }
        return new PdfBitmap(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }
}
