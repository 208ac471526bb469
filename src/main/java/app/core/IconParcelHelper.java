/*
 * Exposes IconCompatParcelizer's static write and read as writeIcon and readIcon, which move an
 * IconCompat into and out of a VersionedParcel.
 */
package app.core;

import androidx.core.graphics.drawable.IconCompat;
import androidx.core.graphics.drawable.IconCompatParcelizer;
import androidx.versionedparcelable.VersionedParcel;

public final class IconParcelHelper extends IconCompatParcelizer {

    public static void writeIcon(IconCompat compat, VersionedParcel parcel) {
        IconCompatParcelizer.write(compat, parcel);
    }

    public static IconCompat readIcon(VersionedParcel parcel) {
        return IconCompatParcelizer.read(parcel);
    }
}
