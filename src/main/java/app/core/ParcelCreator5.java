/*
 * Rebuilds a ParcelableSparseArray from a parcel, passing the class loader when the framework
 * supplies one and null otherwise. It also allocates typed arrays of the requested size.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator5 implements Parcelable.ClassLoaderCreator<ParcelableSparseArray> {

    @Override
    public ParcelableSparseArray createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return new ParcelableSparseArray(parcel, classLoader);
    }

    @Override
    public ParcelableSparseArray[] newArray(int i) {
        return new ParcelableSparseArray[i];
    }

    @Override
    public ParcelableSparseArray createFromParcel(Parcel parcel) {
        return new ParcelableSparseArray(parcel, null);
    }
}
