/*
 * Rebuilds a ParcelableStringInt from a tagged parcel. It reads the object header through
 * ParcelHelper, then loops over field headers until the object's end, keeping fields 1 and 2 and
 * stepping over the rest.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a ParcelableStringInt back from the fields its writeToParcel wrote: 1 the name, 2 the number. */
public final class ParcelableStringIntCreator implements Parcelable.Creator<ParcelableStringInt> {
    @Override
    public ParcelableStringInt createFromParcel(Parcel parcel) {
        int end = ParcelHelper.readHeader(parcel);
        String name = null;
        // Fields missing from the parcel leave name null and number 0.
        int number = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits pick the field: header 0x00040002 is field 2 with size 4, so readInt
            // checks the size and reads the number.
            switch (header & 0xffff) {
                case 1:
                    name = ParcelHelper.readString(parcel, header);
                    break;
                case 2:
                    number = ParcelHelper.readInt(parcel, header);
                    break;
                default:
                    ParcelHelper.skipUnknown(parcel, header);
                    break;
            }
        }
        ParcelHelper.finishHeader(parcel, end);
        return new ParcelableStringInt(name, number);
    }

    @Override
    public ParcelableStringInt[] newArray(int size) {
        return new ParcelableStringInt[size];
    }
}
