/*
 * A rectangle with a rotation value that Android can pass in a Parcel; fields are written and read
 * in the order left, top, right, bottom, rotation.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableRect
implements Parcelable
{
  public static final Parcelable.Creator<ParcelableRect> CREATOR = new ParcelableRectCreator();
  public int rotation;
  public int left, top, right, bottom;

  /**
   * Takes rotation second, unlike the parcel order, so arguments go in as left, rotation, top,
   * right, bottom.
   */
  public ParcelableRect( int l, int rot, int t, int r, int b )
  {
    this.left = l;
    this.rotation = rot;
    this.top = t;
    this.right = r;
    this.bottom = b;
  }

  /**
   * Must read in exactly the order writeToParcel writes, or values land in the wrong fields.
   */
  public ParcelableRect( Parcel parcel )
  {
    left = parcel.readInt();
    top = parcel.readInt();
    right = parcel.readInt();
    bottom = parcel.readInt();
    rotation = parcel.readInt();
  }

  @Override
  public int describeContents()
  {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }

  @Override
  public void writeToParcel( Parcel parcel, int flags )
  {
    parcel.writeInt( left );
    parcel.writeInt( top );
    parcel.writeInt( right );
    parcel.writeInt( bottom );
    parcel.writeInt( rotation );
  }
}
