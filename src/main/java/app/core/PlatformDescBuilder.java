/*
 * Gathers the eight fields of a media item through chained setters and hands them all to
 * MediaItemInfo in build.
 */
package app.core;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

/** Collects the fields of a media description and builds the MediaItemInfo that holds them. */
public final class PlatformDescBuilder {
    private String mediaId;
    private CharSequence title;
    private CharSequence subtitle;
    private CharSequence description;
    private Bitmap icon;
    private Uri iconUri;
    private Bundle extras;
    private Uri mediaUri;

    /**
     * Each setter stores its value and returns this so that calls can be chained; fields never set
     * stay null.
     */
    public PlatformDescBuilder setMediaId(String mediaId) {
        this.mediaId = mediaId;
        return this;
    }

    public PlatformDescBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public PlatformDescBuilder setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public PlatformDescBuilder setDescription(CharSequence description) {
        this.description = description;
        return this;
    }

    public PlatformDescBuilder setIconBitmap(Bitmap icon) {
        this.icon = icon;
        return this;
    }

    public PlatformDescBuilder setIconUri(Uri iconUri) {
        this.iconUri = iconUri;
        return this;
    }

    public PlatformDescBuilder setExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    public PlatformDescBuilder setMediaUri(Uri mediaUri) {
        this.mediaUri = mediaUri;
        return this;
    }

    /**
     * Passes the fields in the constructor's order: id, title, subtitle, description, icon bitmap,
     * icon URI, extras, media URI. The builder is not reset, so calling build again makes another
     * MediaItemInfo from the same values.
     */
    public MediaItemInfo build() {
        return new MediaItemInfo(mediaId, title, subtitle, description, icon, iconUri, extras, mediaUri);
    }
}
