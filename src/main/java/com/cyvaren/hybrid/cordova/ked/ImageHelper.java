package com.cyvaren.hybrid.cordova.ked;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.cyvaren.kmc.ken.engines.data.Image;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Turns images into encoded bytes (their file's, or their bitmap written as PNG, or as JPEG when
 * that is their type) and Base64, and Base64 back into images in the image array.
 */
public class ImageHelper {

    /** The image's encoded bytes; null when it has neither a readable file nor a bitmap. */
    public static byte[] getBlobFromImage(Image image) {
        String path = image.getImageFilePath();
        if (path != null && !path.isEmpty() && new File(path).isFile()) {
            try {
                return Files.readAllBytes(new File(path).toPath());
            } catch (IOException e) {
                return null;
            }
        }
        Bitmap bitmap = image.getImageBitmap();
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean jpeg = image.getImageMimeType() == Image.ImageMimeType.MIMETYPE_JPEG;
        bitmap.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, image.getImageJpegQuality(), out);
        return out.toByteArray();
    }

    /** The image's encoded bytes in Base64; empty when there are none. */
    public static String getBase64FromImage(Image image) {
        byte[] bytes = getBlobFromImage(image);
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** Decodes the Base64 image, adds it to the image array and gives its properties. */
    public static JSONObject getImageFromBase64(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IllegalArgumentException("The data is not an image");
        }
        return ImageArray.getInstance().addImage(new Image(bitmap));
    }
}
