package com.cyvaren.mobile.sdk.extract.id;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.capture.model.FieldLocation;

/**
 * An image cut from the ID (face photo, signature), with the name, confidence and location of the
 * field it came from.
 */
public class ImageField {

    private final String name;
    private final Image image;
    private final double confidence;
    private final FieldLocation location;

    public ImageField(String name, Image image, double confidence, FieldLocation location) {
        this.name = name;
        this.image = image;
        this.confidence = confidence;
        this.location = location;
    }

    /**
     * Cuts the field's box out of the bitmap (clipped to the bitmap); null when there is no bitmap
     * or the box holds no pixel of it.
     */
    public static ImageField fromDataField(DataField field, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        FieldLocation location = field.getLocation();
        Rect box = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (location != null && location.size.width > 0 && location.size.height > 0) {
            Rect wanted = new Rect((int) location.origin.x, (int) location.origin.y,
                    (int) (location.origin.x + location.size.width), (int) (location.origin.y + location.size.height));
            if (!box.intersect(wanted)) {
                return null;
            }
        }
        Bitmap cut = Bitmap.createBitmap(bitmap, box.left, box.top, box.width(), box.height());
        return new ImageField(field.getName(), new Image(cut), field.getConfidence(), location);
    }

    public String getName() {
        return name;
    }

    public Image getImage() {
        return image;
    }

    /** The field's value: its image. */
    public Image getObject() {
        return image;
    }

    public double getConfidence() {
        return confidence;
    }

    public FieldLocation getLocation() {
        return location;
    }
}
