package com.cyvaren.android.abc.quickextractor;

import com.cyvaren.android.abc.document.Document;
import com.cyvaren.android.abc.vrs.VrsImage;

/**
 * Stand-in for the native MRZ reader (the native OCR engine can't be had here): it reads no MRZ,
 * so every image gives an empty document.
 */
public class MrzExtractor {

    public Document extract(VrsImage image) {
        return new Document();
    }

    public void dispose() {
    }
}
