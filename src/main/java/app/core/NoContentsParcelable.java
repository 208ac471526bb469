package app.core;

import android.os.Parcelable;

/** A parcelable without file descriptors among its contents. */
public abstract class NoContentsParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
