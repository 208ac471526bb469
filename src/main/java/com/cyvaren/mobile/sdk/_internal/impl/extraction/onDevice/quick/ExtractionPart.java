/*
 * Holds the output of one extractor together with the bitmap it was taken from. Holds either a
 * list of data fields or an image field, depending on which constructor was used, and can rewrap
 * the bitmap as an Image.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.quick;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.ImageField;

import java.util.List;

import dagger.internal.Preconditions;

public class ExtractionPart {

    private final List<DataField> fields;
    private final ImageField imageField;
    private final Bitmap bitmap;

    /**
     * Data-field form: both the fields and the bitmap must be non-null, and the image field is
     * always null.
     */
    public ExtractionPart(List<DataField> fields, Bitmap bitmap) {
        this.fields = Preconditions.checkNotNull(fields);
        this.imageField = null;
        this.bitmap = Preconditions.checkNotNull(bitmap);
    }

    /**
     * Image form: fields are null and the image field may be null, but the bitmap is still
     * required.
     */
    public ExtractionPart(ImageField imageField, Bitmap bitmap) {
        this.fields = null;
        this.imageField = imageField;
        this.bitmap = Preconditions.checkNotNull(bitmap);
    }

    public List<DataField> getFields() {
        return fields;
    }

    public ImageField getImageField() {
        return imageField;
    }

    /**
     * Each call creates a new Image around the same bitmap.
     */
    public Image toImage() {
        return new Image(bitmap);
    }
}
