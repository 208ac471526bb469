/*
 * Saved view state that adds position, scale and enabled to the superclass state when it is
 * parceled.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public class ViewSavedState extends AbsSavedState {

    public int position;

    public float scale;
    public boolean enabled;

    public static final Parcelable.Creator<ViewSavedState> CREATOR
            = new ParcelCreator();

    public ViewSavedState(Parcel in, final ClassLoader classLoader) {
        super(in, classLoader);
        position = in.readInt();
        scale = in.readFloat();
        // Reads fields in the same order writeToParcel writes them: an int, a float, then a byte
        // in which any nonzero value means enabled.
        enabled = in.readByte() != 0;
    }

    public ViewSavedState(Parcelable superState) {
        // The fields keep their defaults of 0, 0f and false until they are set.
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(position);
        out.writeFloat(scale);
        out.writeByte((byte) (enabled ? 1 : 0));
    }
}
