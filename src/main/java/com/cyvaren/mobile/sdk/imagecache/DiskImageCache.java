/*
 * Stores bitmaps as lossless PNG files in a folder under the app's cache directory, with the file
 * name derived from the key. All three methods are synchronized on the cache, so a put, read or
 * removal of one file never overlaps another call on the same instance.
 */
package com.cyvaren.mobile.sdk.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvaren.mobile.sdk._internal.ImageCache;
import com.cyvaren.mobile.sdk._internal.SdkLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.inject.Inject;

/**
 * Keeps images as PNG files in the app's cache folder, one file per key.
 */
public class DiskImageCache implements ImageCache {

    private final File folder;

    @Inject
    public DiskImageCache(Context context) {
        folder = new File(context.getCacheDir(), "image_cache");
    }

    private File fileOf(String key) {
        // The name is the key's hash code in hex plus its length, e.g. "abc" (hash 96354) gives
        // "17862_3.png".
        return new File(folder, Integer.toHexString(key.hashCode()) + "_" + key.length() + ".png");
    }

    @Override
    public synchronized boolean put(String key, Bitmap bitmap) {
        File file = fileOf(key);
        // An existing entry is kept as it is: put does not overwrite it and reports false.
        if (file.exists()) {
            return false;
        }
        // The folder is created on the first put.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            SdkLog.e("Could not cache image", e);
            // Deletes the partly written file so a later put can write it again.
            file.delete();
            return false;
        }
    }

    @Override
    public synchronized Bitmap getBitmap(String key) {
        File file = fileOf(key);
        // Null when there is no file; BitmapFactory also gives null for a file it cannot decode.
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    @Override
    public synchronized Bitmap remove(String key) {
        // The image is read before the file is deleted, so the caller gets it back, or null if
        // there was none.
        Bitmap bitmap = getBitmap(key);
        fileOf(key).delete();
        return bitmap;
    }
}
