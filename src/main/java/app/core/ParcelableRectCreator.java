/*
 * Lets Android rebuild ParcelableRect objects from a Parcel and allocate arrays of them; newArray
 * returns an array filled with nulls.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRectCreator implements Parcelable.Creator<ParcelableRect> {

    @Override
    public ParcelableRect[] newArray(int size) {
        return new ParcelableRect[size];
    }

    @Override
    public ParcelableRect createFromParcel(Parcel parcel) {
        return new ParcelableRect(parcel);
    }

}
