/*
 * Parcelable creator that rebuilds ParcelState from a Parcel and allocates arrays of it, as
 * Android requires for parcelable types.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelStateCreator implements Parcelable.ClassLoaderCreator<ParcelState> {
  @Override // android.os.Parcelable.Creator
  public ParcelState[] newArray(int i) {
    // Returns an array with i null slots.
    return new ParcelState[i];
  }

  @Override // android.os.Parcelable.ClassLoaderCreator
  public ParcelState createFromParcel(Parcel parcel, ClassLoader classLoader) {
    return new ParcelState(parcel, classLoader, null);
  }

  @Override // android.os.Parcelable.Creator
  public ParcelState createFromParcel(Parcel parcel) {
    // Without a class loader, null is passed. Both variants pass null as the third argument.
    return new ParcelState(parcel, null, null);
  }
}
