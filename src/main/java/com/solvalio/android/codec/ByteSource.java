package com.solvalio.android.codec;

/**
 * Bytes that the bit reader takes 32 bits at a time; reads past the end give zero bytes.
 */
public class ByteSource {
	private final byte[] data;
	private final int offset;
	private final int length;

	public ByteSource(byte[] data, int offset, int length) {
		this.data = data;
		this.offset = offset;
		this.length = length;
	}

	private int byteAt(int pos) {
		return pos >= 0 && pos < length ? data[offset + pos] & 0xff : 0;
	}

	public long readUInt32(int pos) {
		return ((long) byteAt(pos) << 24) | (byteAt(pos + 1) << 16) | (byteAt(pos + 2) << 8) | byteAt(pos + 3);
	}
}
