/*
 * Pairs a platform MediaDescription with an int of flags and parcels them. writeToParcel writes
 * the flags and then the description, and the Parcel constructor reads them back in that same
 * order.
 */
package app.core;

import android.media.MediaDescription;
import android.media.browse.MediaBrowser;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A browsable or playable media item (its description and flags) that can cross process boundaries.
 */
public class ParcelableWrapper implements Parcelable {
    public static final Parcelable.Creator<ParcelableWrapper> CREATOR = new ParcelCreator4();

    private final int flags;
    private final MediaDescription description;

    public ParcelableWrapper(MediaDescription description, int flags) {
        this.description = description;
        this.flags = flags;
    }

    public ParcelableWrapper(Parcel in) {
        // This order must match writeToParcel; swapping the two reads would take description bytes
        // as the flags.
        this.flags = in.readInt();
        this.description = MediaDescription.CREATOR.createFromParcel(in);
    }

    /** Wraps the framework's media items; null stays null. */
    public static List<ParcelableWrapper> wrap(List<?> items) {
        if (items == null) {
            return null;
        }
        List<ParcelableWrapper> wrapped = new ArrayList<>(items.size());
        for (Object item : items) {
            // Each item must be a MediaBrowser.MediaItem, or the cast throws ClassCastException;
            // an empty list gives an empty list.
            MediaBrowser.MediaItem mediaItem = (MediaBrowser.MediaItem) item;
            wrapped.add(new ParcelableWrapper(mediaItem.getDescription(), mediaItem.getFlags()));
        }
        return wrapped;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags parameter shadows the field, so this.flags is the item's flags and the
        // parameter goes on to the description.
        dest.writeInt(this.flags);
        this.description.writeToParcel(dest, flags);
    }
}
