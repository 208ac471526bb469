/*
 * Rebuilds a DataRecord from a Parcel whose content is a header-bounded run of tagged fields, and
 * creates typed arrays of it. createFromParcel reads the end position from the header, then reads
 * one field header at a time and dispatches on its id until the data position reaches that end. It
 * then passes the end to finishHeader and hands every value to the DataRecord constructor.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class DataRecordCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = ParcelHelper.readHeader(parcel);
		// A field that never appears in the parcel keeps its default here, which is 0, 0.0f or
		// null.
		int field1 = 0;
		long field2 = 0;
		String field4 = null;
		float field15 = 0.0f;
		long field8 = 0;
		long field16 = 0;
		int field11 = 0;
		int field5 = 0;
		int field14 = 0;
		ArrayList<String> field6 = null;
		String field12 = null;
		String field10 = null;
		String field13 = null;
		String field17 = null;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// The low 16 bits of each header are the field id. Ids 3, 7 and 9, and any unknown id,
			// fall to the default branch and are skipped.
			switch (65535 & header) {
				case 1:
					field1 = ParcelHelper.readInt(parcel, header);
					break;
				case 2:
					field2 = ParcelHelper.readLong(parcel, header);
					break;
				case 4:
					field4 = ParcelHelper.readString(parcel, header);
					break;
				case 5:
					field5 = ParcelHelper.readInt(parcel, header);
					break;
				case 6:
					field6 = ParcelHelper.readStringList(parcel, header);
					break;
				case 8:
					field8 = ParcelHelper.readLong(parcel, header);
					break;
				case 10:
					field10 = ParcelHelper.readString(parcel, header);
					break;
				case 11:
					field11 = ParcelHelper.readInt(parcel, header);
					break;
				case 12:
					field12 = ParcelHelper.readString(parcel, header);
					break;
				case 13:
					field13 = ParcelHelper.readString(parcel, header);
					break;
				case 14:
					field14 = ParcelHelper.readInt(parcel, header);
					break;
				case 15:
					field15 = ParcelHelper.readFloat(parcel, header);
					break;
				case 16:
					field16 = ParcelHelper.readLong(parcel, header);
					break;
				case 17:
					field17 = ParcelHelper.readString(parcel, header);
					break;
				default:
					ParcelHelper.skipUnknown(parcel, header);
					break;
			}
		}
		ParcelHelper.finishHeader(parcel, end);
		// Arguments are not in id order: for example field11 is passed third and field4 fourth.
		// Any change must keep to the parameter order of DataRecord's constructor.
		return new DataRecord(field1, field2, field11, field4, field5, field6, field12, field8, field14, field10, field13, field15, field16, field17);
	}

	@Override
	public final Object[] newArray(int size) {
		// Returns an array of the concrete record type rather than a plain Object array.
		return new DataRecord[size];
	}
}
