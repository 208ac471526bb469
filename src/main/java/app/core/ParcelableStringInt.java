/*
 * Holds a name and a number and writes them into a Parcel as a header-framed object; CREATOR
 * builds instances when reading.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Simple {@link android.os.Parcelable} which holds a String {@link #name} and an int
 * {@link #number} attribute.
 */
public final class ParcelableStringInt extends NoContentsParcelable {

    public static final Parcelable.Creator<ParcelableStringInt> CREATOR = new ParcelableStringIntCreator();

    private String name;

    private int number;

    public ParcelableStringInt(String name, int number) {
        this.name = name;
        this.number = number;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int data = ParcelWriter.beginObjectHeader(parcel);
        // Ids 1 and 2 tag the two values inside the header begun above, and endHeader uses the
        // returned position to close it.
        ParcelWriter.writeString(parcel, 1, this.name, false);
        ParcelWriter.writeInt(parcel, 2, this.number);
        ParcelWriter.endHeader(parcel, data);
    }
}
