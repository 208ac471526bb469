/*
 * Rebuilds ParcelableState objects from a Parcel for the Android Parcelable machinery, passing the
 * supplied class loader through, or null when none is given, and allocates typed arrays of the
 * requested size.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ClassLoaderParcelCreator implements Parcelable.ClassLoaderCreator<ParcelableState>
{
    @Override
    public ParcelableState createFromParcel(final Parcel in, final ClassLoader classLoader) {
        return new ParcelableState(in, classLoader);
    }

    @Override
    public ParcelableState createFromParcel(final Parcel in) {
        return new ParcelableState(in, null);
    }

    @Override
    public ParcelableState[] newArray(final int size) {
        return new ParcelableState[size];
    }
}
