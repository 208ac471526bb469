/*
 * Stores per-file-path image metadata: MIME type, dpi, output color and bounds. The map is static,
 * so every instance reads and writes the same entries. Each setter fetches or creates the entry
 * for the path and overwrites one field. Getters fall back to defaults only when the path has no
 * entry at all.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import android.graphics.Rect;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.ken.engines.data.Image.ImageMimeType;
import com.cyvaren.kmc.ken.engines.data.Image.OutputColor;
import com.cyvaren.mobile.sdk._internal.ImageParamsStore;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ImageMetadataStore implements ImageParamsStore {

    @Inject
    public ImageMetadataStore() {
    }

    /**
     * Keyed by the exact path string, so two spellings of the same file get separate entries.
     */
    private static final Map<String, MetadataEntry> entries = new HashMap<String, MetadataEntry>();

    @Override
    public void setMimeType(String filePath, ImageMimeType mimeType) {
        MetadataEntry entry = entries.get(filePath);
        // A newly created entry has every other field unset, so fields never set through their own
        // setter stay at their Java defaults.
        if (entry == null) entry = new MetadataEntry();
        entry.mimeType = mimeType;
        entries.put(filePath, entry);
    }

    @Override
    public ImageMimeType getMimeType(String filePath) {
        MetadataEntry entry = entries.get(filePath);
        ImageMimeType mimeType = ImageMimeType.MIMETYPE_UNKNOWN;
        if (entry != null)
            mimeType = entry.mimeType;
        return mimeType;
    }

    @Override
    public void setDpi(String filePath, int dpi) {
        MetadataEntry entry = entries.get(filePath);
        if (entry == null) entry = new MetadataEntry();
        entry.dpi = dpi;
        entries.put(filePath, entry);
    }

    @Override
    public int getDpi(String filePath) {
        MetadataEntry entry = entries.get(filePath);
        // The 72 default applies only when no entry exists. After setMimeType alone, getDpi
        // returns 0, the int default of the entry.
        int dpi = 72; // default
        if (entry != null)
            dpi = entry.dpi;
        return dpi;
    }

    @Override
    public OutputColor getOutputColor(String filePath) {
        MetadataEntry entry = entries.get(filePath);
        // As with dpi, an entry created by another setter yields a null output color here, not
        // BITDEPTH_COLOR.
        OutputColor outputColor = OutputColor.BITDEPTH_COLOR;
        if (entry != null)
            outputColor = entry.outputColor;
        return outputColor;
    }

    @Override
    public void setOutputColor(String filePath, OutputColor outputColor) {
        MetadataEntry entry = entries.get(filePath);
        if (entry == null) entry = new MetadataEntry();
        entry.outputColor = outputColor;
        entries.put(filePath, entry);
    }

    @Override
    public Rect getBounds(String filePath) {
        // Bounds have no default, so null comes back both for an unknown path and for an entry
        // whose bounds were never set.
        MetadataEntry entry = entries.get(filePath);
        if (entry == null)
            return null;
        return entry.bounds;
    }

    @Override
    public void setBounds(String filePath, Rect bounds) {
        MetadataEntry entry = entries.get(filePath);
        if (entry == null) entry = new MetadataEntry();
        entry.bounds = bounds;
        entries.put(filePath, entry);
    }

    public static class MetadataEntry {
        public Image.OutputColor outputColor;
        public Rect bounds;
        public Image.ImageMimeType mimeType;
        public int dpi;

        /**
         * The private constructor means only the enclosing store creates entries.
         */
        private MetadataEntry() {
        }
    }
}
