/*
 * Parcelable SparseArray of Parcelable values. writeToParcel writes the size, then all keys as an
 * int array, then all values as a Parcelable array, each in index order. The Parcel constructor
 * reads them back in that same order and puts each pair again.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

/**
 * {@link SparseArray} of {@link Parcelable} values that can itself be parcelled.
 */
public class ParcelableSparseArray extends SparseArray<Parcelable> implements Parcelable{
    public static final Parcelable.Creator<ParcelableSparseArray> CREATOR = new ParcelCreator5();

    public ParcelableSparseArray(Parcel parcel, ClassLoader loader){
        int size = parcel.readInt();
        // readIntArray needs an array of exactly the written length, which is why the size is read
        // first.
        int[] keys = new int[size];
        parcel.readIntArray( keys );
        // The loader resolves the value classes. Keys and values pair up by position.
        Parcelable[] values = parcel.readParcelableArray( loader );
        for( int i = 0; i < size; i++ ){
            this.put( keys[i], values[i] );
        }
    }

    public ParcelableSparseArray(){
    }

    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public void writeToParcel( Parcel parcel, int i ){
        // Example: entries at keys 3 and 7 write the size 2, then the keys [3, 7], then the two
        // values.
        int size = this.size();
        int[] keys = new int[size];
        Parcelable[] values = new Parcelable[size];
        for( int j = 0; j < size; j++ ){
            keys[j] = this.keyAt( j );
            values[j] = this.valueAt( j );
        }
        parcel.writeInt( size );
        parcel.writeIntArray( keys );
        parcel.writeParcelableArray( values, i );
    }
}
