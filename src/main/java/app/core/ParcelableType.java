/*
 * Marker interface that adds nothing beyond Android's Parcelable contract.
 */
package app.core;

import android.os.Parcelable;

public interface ParcelableType extends Parcelable {
}
