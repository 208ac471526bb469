/*
 * Recreates MediaItemInfo objects from a Parcel. Below API level 21 it reads the fields directly.
 * From API level 21 on, it reads a platform description and converts it with
 * MediaItemInfo.fromPlatform.
 */
package app.core;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

public final class MediaItemInfoCreator implements Parcelable.Creator<MediaItemInfo> {
    public MediaItemInfoCreator() {
    }


    @Override
    public MediaItemInfo[] newArray(int i) {
        return new MediaItemInfo[i];
    }

    @Override
    public MediaItemInfo createFromParcel(Parcel parcel) {
        int i = Build.VERSION.SDK_INT;
        if (i < 21) {
            return new MediaItemInfo(parcel);
        }
        return MediaItemInfo.fromPlatform(PlatformDescAccess.fromParcel(parcel));
    }
}
