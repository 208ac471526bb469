/*
 * Writes fields into an Android Parcel in a tagged layout. Each field starts with an int that
 * holds the field id in its low 16 bits and the byte size in its high 16 bits. Fixed-size values
 * go through writeSizeHeader with a known size. Variable-size values go through writeHeaderStart,
 * which writes 0xFFFF as the size marker and a placeholder length. The payload follows, and then
 * finishHeader seeks back to store the real length. beginObjectHeader and endHeader wrap a whole
 * object the same way. Most null values write nothing, but a few writers emit a zero-size header
 * when z is true.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ParcelWriter {
    /**
     * Reserves one int slot and writes the item after it. It then seeks back and overwrites the
     * slot with the item's byte length, so the slot holds a length, not the 1 first written. Null
     * elements get a plain 0 in that position instead.
     */
    private static <T extends Parcelable> void writeParcelableItem(Parcel parcel, T t, int i) {
        int dataPosition = parcel.dataPosition();
        parcel.writeInt(1);
        int dataPosition2 = parcel.dataPosition();
        t.writeToParcel(parcel, i);
        int dataPosition3 = parcel.dataPosition();
        parcel.setDataPosition(dataPosition);
        parcel.writeInt(dataPosition3 - dataPosition2);
        parcel.setDataPosition(dataPosition3);
    }

    /**
     * A null array writes nothing, not even a header, and z is not consulted. The other writers
     * that return early on null follow the same rule.
     */
    public static void writeLongArray(Parcel parcel, int i, long[] jArr, boolean z) {
        if (jArr == null) {
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, i);
        parcel.writeLongArray(jArr);
        finishHeader(parcel, writeHeaderStart);
    }

    public static void writeStringArray(Parcel parcel, int i, String[] strArr, boolean z) {
        if (strArr == null) {
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, i);
        parcel.writeStringArray(strArr);
        finishHeader(parcel, writeHeaderStart);
    }

    public static void writeParcel(Parcel parcel, int i, Parcel parcel2, boolean z) {
        if (parcel2 == null) {
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, i);
        // The payload is all of parcel2, copied from offset 0 up to its data size.
        parcel.appendFrom(parcel2, 0, parcel2.dataSize());
        finishHeader(parcel, writeHeaderStart);
    }

    public static void writeStringList(Parcel parcel, int i, List<String> list, boolean z) {
        if (list == null) {
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, i);
        parcel.writeStringList(list);
        finishHeader(parcel, writeHeaderStart);
    }

    public static void writeInt(Parcel parcel, int i, int i2) {
        // The header size is 4. writeByte, writeShort and writeBoolean likewise widen their value
        // to a full four-byte int.
        writeSizeHeader(parcel, i, 4);
        parcel.writeInt(i2);
    }

    public static void writeByte(Parcel parcel, int i, byte b) {
        writeSizeHeader(parcel, i, 4);
        parcel.writeInt(b);
    }

    /**
     * Seeks back to the placeholder 4 bytes before the payload start i, stores the payload size
     * there, and restores the write position. For example, a start of 8 and an end of 28 store 20
     * at offset 4.
     */
    private static void finishHeader(Parcel parcel, int i) {
        int dataPosition = parcel.dataPosition();
        parcel.setDataPosition(i - 4);
        parcel.writeInt(dataPosition - i);
        parcel.setDataPosition(dataPosition);
    }

    /**
     * Sizes below 65535 fit in the high 16 bits: id 3 with size 8 gives 0x00080003. Larger sizes
     * write the 0xFFFF marker followed by a separate size int.
     */
    private static void writeSizeHeader(Parcel parcel, int i, int i2) {
        if (i2 >= 65535) {
            parcel.writeInt(i | -65536);
            parcel.writeInt(i2);
            return;
        }
        parcel.writeInt(i | (i2 << 16));
    }

    public static void writeBooleanObject(Parcel parcel, int i, Boolean b, boolean z) {
        if (b == null) {
            return;
        }
        writeSizeHeader(parcel, i, 4);
        parcel.writeInt(b.booleanValue() ? 1 : 0);
    }

    public static void writeFloatArray(Parcel parcel, int i, float[] fArr, boolean z) {
        if (fArr == null) {
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, i);
        parcel.writeFloatArray(fArr);
        finishHeader(parcel, writeHeaderStart);
    }

    /**
     * Returns the payload start, which finishHeader needs in order to find the 0 placeholder
     * written here.
     */
    private static int writeHeaderStart(Parcel parcel, int i) {
        parcel.writeInt(i | -65536);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * The object header uses the fixed id 20293. After writing every field, the caller must pass
     * the returned position to endHeader.
     */
    public static int beginObjectHeader(Parcel parcel) {
        return writeHeaderStart(parcel, 20293);
    }

    /**
     * Writes the outer count, then each inner array with Parcel's own length prefix.
     */
    public static void writeByteArrayArray(Parcel parcel, int i, byte[][] bArr, boolean z) {
        if (bArr == null) {
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, i);
        int length = bArr.length;
        parcel.writeInt(length);
        for (int i2 = 0; i2 < length; i2++) {
            parcel.writeByteArray(bArr[i2]);
        }
        finishHeader(parcel, writeHeaderStart);
    }

    /**
     * A null list writes a zero-size header only when z is true. A non-null list writes its count
     * and then each element through writeParcelableItem with flags 0, writing 0 for a null
     * element.
     */
    public static <T extends Parcelable> void writeTypedList(Parcel parcel, int i, List<T> list, boolean z) {
        if (list == null) {
            if (z) {
                writeSizeHeader(parcel, i, 0);
                return;
            }
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, i);
        int size = list.size();
        parcel.writeInt(size);
        for (int i2 = 0; i2 < size; i2++) {
            Parcelable parcelable = list.get(i2);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                writeParcelableItem(parcel, parcelable, 0);
            }
        }
        finishHeader(parcel, writeHeaderStart);
    }

    public static void writeDouble(Parcel parcel, int i, double d) {
        writeSizeHeader(parcel, i, 8);
        parcel.writeDouble(d);
    }

    public static void writeList(Parcel parcel, int i, List list, boolean z) {
        if (list == null) {
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, i);
        parcel.writeList(list);
        finishHeader(parcel, writeHeaderStart);
    }

    public static void writeBundle(Parcel parcel, int i, Bundle bundle, boolean z) {
        if (bundle == null) {
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, i);
        parcel.writeBundle(bundle);
        finishHeader(parcel, writeHeaderStart);
    }

    public static void writeIntArray(Parcel parcel, int i, int[] iArr, boolean z) {
        if (iArr == null) {
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, i);
        parcel.writeIntArray(iArr);
        finishHeader(parcel, writeHeaderStart);
    }

    public static void writeShort(Parcel parcel, int i, short s) {
        writeSizeHeader(parcel, i, 4);
        parcel.writeInt(s);
    }

    /**
     * Works like writeTypedList but passes the caller's flags i2 to each element.
     */
    public static <T extends Parcelable> void writeParcelableArray(Parcel parcel, int i, T[] tArr, int i2, boolean z) {
        if (tArr == null) {
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, i);
        int length = tArr.length;
        parcel.writeInt(length);
        for (int i3 = 0; i3 < length; i3++) {
            T t = tArr[i3];
            if (t == null) {
                parcel.writeInt(0);
            } else {
                writeParcelableItem(parcel, t, i2);
            }
        }
        finishHeader(parcel, writeHeaderStart);
    }

    public static void writeLong(Parcel parcel, int i, long j) {
        writeSizeHeader(parcel, i, 8);
        parcel.writeLong(j);
    }

    public static void writeIBinder(Parcel parcel, int i, IBinder iBinder, boolean z) {
        if (iBinder == null) {
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, i);
        parcel.writeStrongBinder(iBinder);
        finishHeader(parcel, writeHeaderStart);
    }

    public static void writeDoubleObject(Parcel parcel, int i, Double d, boolean z) {
        if (d == null) {
            return;
        }
        writeSizeHeader(parcel, i, 8);
        parcel.writeDouble(d.doubleValue());
    }

    /**
     * No inner length slot is written, because the field header's size alone bounds the object.
     */
    public static void writeParcelable(Parcel parcel, int i, Parcelable parcelable, int i2, boolean z) {
        if (parcelable == null) {
            if (z) {
                writeSizeHeader(parcel, i, 0);
                return;
            }
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, i);
        parcelable.writeToParcel(parcel, i2);
        finishHeader(parcel, writeHeaderStart);
    }

    /**
     * The argument must be the position returned by the matching beginObjectHeader.
     */
    public static void endHeader(Parcel parcel, int i) {
        finishHeader(parcel, i);
    }

    public static void writeLongObject(Parcel parcel, int i, Long l, boolean z) {
        if (l == null) {
            return;
        }
        writeSizeHeader(parcel, i, 8);
        parcel.writeLong(l.longValue());
    }

    /**
     * A null string with z set leaves a size-0 header, which differs from leaving the field out.
     */
    public static void writeString(Parcel parcel, int i, String str, boolean z) {
        if (str == null) {
            if (z) {
                writeSizeHeader(parcel, i, 0);
                return;
            }
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, i);
        parcel.writeString(str);
        finishHeader(parcel, writeHeaderStart);
    }

    public static void writeFloatObject(Parcel parcel, int i, Float f, boolean z) {
        if (f == null) {
            return;
        }
        writeSizeHeader(parcel, i, 4);
        parcel.writeFloat(f.floatValue());
    }

    public static void writeFloat(Parcel parcel, int i, float f) {
        writeSizeHeader(parcel, i, 4);
        parcel.writeFloat(f);
    }

    public static void writeByteArray(Parcel parcel, int i, byte[] bArr, boolean z) {
        if (bArr == null) {
            if (z) {
                writeSizeHeader(parcel, i, 0);
                return;
            }
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, i);
        parcel.writeByteArray(bArr);
        finishHeader(parcel, writeHeaderStart);
    }

    /**
     * Each element is unboxed, so a null element throws NullPointerException after the header is
     * already in the parcel.
     */
    public static void writeIntegerList(Parcel parcel, int i, List<Integer> list, boolean z) {
        if (list == null) {
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, i);
        int size = list.size();
        parcel.writeInt(size);
        for (int i2 = 0; i2 < size; i2++) {
            parcel.writeInt(list.get(i2).intValue());
        }
        finishHeader(parcel, writeHeaderStart);
    }

    public static void writeBooleanArray(Parcel parcel, int i, boolean[] zArr, boolean z) {
        if (zArr == null) {
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, i);
        parcel.writeBooleanArray(zArr);
        finishHeader(parcel, writeHeaderStart);
    }

    /**
     * Stored as the int 1 or 0 under a 4-byte header.
     */
    public static void writeBoolean(Parcel parcel, int i, boolean z) {
        writeSizeHeader(parcel, i, 4);
        parcel.writeInt(z ? 1 : 0);
    }

    public static void writeIntegerObject(Parcel parcel, int i, Integer num, boolean z) {
        if (num == null) {
            return;
        }
        writeSizeHeader(parcel, i, 4);
        parcel.writeInt(num.intValue());
    }
}
