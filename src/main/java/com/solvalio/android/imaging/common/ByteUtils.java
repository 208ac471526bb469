package com.solvalio.android.imaging.common;

/**
 * Big-endian reads and byte comparisons for the JBIG2 parser.
 */
public class ByteUtils {
	public static long readUInt32(byte[] data, int offset) {
		return ((long) (data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16)
				| ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
	}

	public static int readUInt16(byte[] data, int offset) {
		return ((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff);
	}

	/** Compares len bytes of a at aOff with b at bOff: 0 when equal, else the sign of the first difference. */
	public static int compare(byte[] a, int aOff, byte[] b, int bOff, int len) {
		if (aOff + len > a.length || bOff + len > b.length)
			return -1;
		for (int i = 0; i < len; i++) {
			int d = (a[aOff + i] & 0xff) - (b[bOff + i] & 0xff);
			if (d != 0)
				return d;
		}
		return 0;
	}

	public static int toBit(int value) {
		return value != 0 ? 1 : 0;
	}
}
