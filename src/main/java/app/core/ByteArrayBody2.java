/*
 * Holds a byte array as a Marker3 body and hands back the same reference.
 */
package app.core;

public class ByteArrayBody2 implements Marker3 {

    public byte[] mData;

    public ByteArrayBody2(byte[] data) {
        this.mData = data;
    }

    public byte[] getData() {
        return mData;
    }
}
