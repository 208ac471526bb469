package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for Point2: it rebuilds a point by reading an int and then a float, which
 * must be the order they were written, and allocates arrays of the requested size.
 */
public final class PointCreator implements Parcelable.Creator<Point2> {
    @Override
    public Point2[] newArray(int size) {
        return new Point2[size];
    }

    @Override
    public Point2 createFromParcel(Parcel in) {
        return new Point2(in.readInt(), in.readFloat());
    }
}
