/*
 * Drives a MediaDescription.Builder that callers keep as a plain Object. newBuilder makes it, the
 * setters fill it and build returns the finished description, also as an Object.
 */
package app.core;

import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;

/** Builds a platform MediaDescription through its builder, held as an Object. */
public final class PlatformDescRawBuilder {
    private PlatformDescRawBuilder() {
    }

    /**
     * The returned object must be passed to each setter and to build;
     * PlatformDescExtras.setMediaUri can add a media URI to the same builder.
     */
    public static Object newBuilder() {
        return new MediaDescription.Builder();
    }

    /**
     * Each method casts the builder, so any other object throws ClassCastException.
     */
    public static void setMediaId(Object builder, String mediaId) {
        ((MediaDescription.Builder) builder).setMediaId(mediaId);
    }

    public static void setTitle(Object builder, CharSequence title) {
        ((MediaDescription.Builder) builder).setTitle(title);
    }

    public static void setSubtitle(Object builder, CharSequence subtitle) {
        ((MediaDescription.Builder) builder).setSubtitle(subtitle);
    }

    public static void setDescription(Object builder, CharSequence description) {
        ((MediaDescription.Builder) builder).setDescription(description);
    }

    public static void setIconBitmap(Object builder, Bitmap icon) {
        ((MediaDescription.Builder) builder).setIconBitmap(icon);
    }

    public static void setIconUri(Object builder, Uri iconUri) {
        ((MediaDescription.Builder) builder).setIconUri(iconUri);
    }

    public static void setExtras(Object builder, Bundle extras) {
        ((MediaDescription.Builder) builder).setExtras(extras);
    }

    public static Object build(Object builder) {
        return ((MediaDescription.Builder) builder).build();
    }
}
