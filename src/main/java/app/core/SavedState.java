/*
 * View state that adds an index and an expanded flag to the parent's saved state. It travels
 * through a Parcel and is rebuilt by CREATOR.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public class SavedState extends AbsSavedState {
    public int index;
    public boolean expanded;

    public SavedState(Parcel source, ClassLoader classLoader) {
        super(source, classLoader);
        // Reads in the same order writeToParcel writes. Changing one order without the other
        // corrupts restored state.
        index = source.readInt();
        expanded = source.readInt() != 0;
    }

    /**
     * index and expanded keep their defaults, 0 and false, until set.
     */
    public SavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(index);
        dest.writeInt(expanded ? 1 : 0);
    }

    public static final Parcelable.Creator<SavedState> CREATOR = new ParcelCreator2();
}
