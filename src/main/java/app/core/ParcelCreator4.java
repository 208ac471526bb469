/*
 * Parcelable creator that rebuilds a ParcelableWrapper from a Parcel and allocates arrays of the
 * requested size.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator4 implements Parcelable.Creator<ParcelableWrapper>
{

    @Override
    public ParcelableWrapper createFromParcel(Parcel source)
    {
        return new ParcelableWrapper(source);
    }

    @Override
    public ParcelableWrapper[] newArray(int size)
    {
        return new ParcelableWrapper[size];
    }

}
