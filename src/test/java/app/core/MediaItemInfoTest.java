/*
 * Robolectric tests that move a MediaItemInfo through Android parcels. One test writes an item
 * with writeToParcel and reads it back through its CREATOR. The other feeds platform MediaItems, a
 * null and an error into the callback that MediaBrowserHelper.wrapCallback builds, and checks what
 * reaches the ParcelCallback.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.media.browse.MediaBrowser;
import android.net.Uri;
import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaItemInfoTest {

    /** A media item goes through the platform description into a parcel and comes back through its CREATOR. */
    @Test
    public void itemParcelsThroughThePlatformDescription() {
        MediaItemInfo item = new MediaItemInfo("id-7", "Title", "Sub", "About", null,
                Uri.parse("content://icons/7"), null, Uri.parse("content://media/7"));
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // The read must start where the write started; without rewinding, createFromParcel would
        // begin reading at the end of the written data.
        parcel.setDataPosition(0);
        MediaItemInfo back = MediaItemInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("id-7", back.getMediaId());
        assertEquals("Title", back.getTitle().toString());
        assertEquals("About", back.getDescription().toString());
        assertEquals(Uri.parse("content://icons/7"), back.getIconUri());
        assertEquals(Uri.parse("content://media/7"), back.getMediaUri());
    }

    /** The browser's item callback hands a loaded item on as a parcel, a missing one as null, an error as its id. */
    @Test
    public void browserItemCallbackHandsTheItemOn() {
        // Slot 0 holds the last parcel handed on and slot 1 the last error message; the anonymous
        // class can only capture effectively final locals, so it writes into the elements of this
        // final array.
        final Object[] got = new Object[2];
        MediaBrowser.ItemCallback callback = (MediaBrowser.ItemCallback) MediaBrowserHelper.wrapCallback(new ParcelCallback() {
            @Override public void onParcelReady(Parcel parcel) { got[0] = parcel; }
            @Override public void onError(String errorMessage) { got[1] = errorMessage; }
        });
        MediaItemInfo info = new MediaItemInfo("song", "Song", null, null, null, null, null, null);
        // The item's platform form is cast to android.media.MediaDescription and wrapped as a
        // playable MediaItem, the kind of value a browser passes to onItemLoaded.
        callback.onItemLoaded(new MediaBrowser.MediaItem((android.media.MediaDescription) info.toPlatform(),
                MediaBrowser.MediaItem.FLAG_PLAYABLE));
        Parcel parcel = (Parcel) got[0];
        // The handed-on parcel is read back as a whole MediaBrowser.MediaItem from position zero,
        // so the callback must have written the full item.
        parcel.setDataPosition(0);
        assertEquals("song", MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel).getMediaId());

        // The assertion below expects null rather than the earlier parcel, so a missing item must
        // be passed on to onParcelReady as null.
        callback.onItemLoaded(null);
        assertNull(got[0]);
        callback.onError("gone");
        assertEquals("gone", got[1]);
    }
}
