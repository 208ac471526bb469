/*
 * Holds an int index and a float value. writeToParcel writes the int and then the float, so any
 * reader must take them in that order.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** A parcelable pair of an int and a float. */
public final class Point2 implements Parcelable {
    public static final Parcelable.Creator<Point2> CREATOR = new PointCreator();

    public final int index;
    public final float value;

    public Point2(int index, float value) {
        this.index = index;
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeFloat(value);
    }
}
