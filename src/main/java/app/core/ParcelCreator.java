/*
 * Android Parcelable creator that rebuilds ParcelData from a Parcel. The one-argument form passes
 * a null class loader, and newArray allocates an empty array of the requested size.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.ClassLoaderCreator<ParcelData> {

  @Override
  public ParcelData[] newArray( int size ) {
    return new ParcelData[ size ];
  }

  @Override
  public ParcelData createFromParcel( Parcel source, ClassLoader loader ) {
    return new ParcelData( source, loader );
  }

  @Override
  public ParcelData createFromParcel( Parcel source ) {
    return new ParcelData( source, null );
  }

}
