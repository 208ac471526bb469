package app.core;

import android.media.MediaDescription;
import android.net.Uri;

/** The media URI of a platform MediaDescription (API 23 and later). */
public final class IconUriReader {
    private IconUriReader() {
    }

    public static Uri read(Object description) {
        return ((MediaDescription) description).getMediaUri();
    }
}
