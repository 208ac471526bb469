package app.core;

import android.media.MediaDescription;
import android.net.Uri;

/** The media URI of a platform MediaDescription builder (API 23 and later). */
public final class PlatformDescExtras {
    private PlatformDescExtras() {
    }

    public static void setMediaUri(Object builder, Uri mediaUri) {
        ((MediaDescription.Builder) builder).setMediaUri(mediaUri);
    }
}
