package com.cyvaren.mobile.sdk.extract.id;

import android.graphics.Rect;
import android.graphics.RectF;

import com.cyvaren.mobile.sdk.capture.model.Field;
import com.cyvaren.mobile.sdk.capture.model.FieldLocation;

/**
 * One extracted text field of an ID: name, value, confidence and where it sits on the image.
 * Two fields are equal when their names are.
 */
public class DataField extends Field<String> {

    public DataField(String name, String value, double confidence, FieldLocation location) {
        super(name, value, confidence, location);
    }

    /**
     * The field as the extraction engine read it.
     */
    public static DataField fromExtractorField(com.cyvaren.android.abc.document.Field field) {
        Rect box = field.getRectangle();
        FieldLocation location = box == null ? FieldLocation.UNDEFINED : new FieldLocation(new RectF(box));
        return new DataField(field.getLabel(), field.getValue(), field.getConfidence(), location);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DataField)) {
            return false;
        }
        String name = getName();
        String otherName = ((DataField) other).getName();
        return name == null ? otherName == null : name.equals(otherName);
    }

    @Override
    public int hashCode() {
        return getName() == null ? 0 : getName().hashCode();
    }
}
