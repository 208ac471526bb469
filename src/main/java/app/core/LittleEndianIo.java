/*
 * Reads and writes shorts, ints, longs, floats and doubles in little-endian order, lowest byte
 * first, either at an offset in a byte array or through streams. Float and double methods work on
 * the raw bit patterns and reuse the int and long routines, while the swap methods reverse the
 * byte order of a value. Stream reads take bytes one at a time through a helper that throws
 * EOFException at end of stream, so a partial value is never returned.
 */
package app.core;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Byte-by-byte I/O with little-endian byte order
 */
public class LittleEndianIo {
	public static short getShort(byte[] input, int pos) {
		// Masking each byte with 0xFF stops sign extension: bytes 0x34, 0x12 give 0x1234, and
		// bytes 0xFF, 0xFF give -1 after the short cast.
		return (short) ((input[pos + 0] & 0xFF) << 0 | //
				(input[pos + 1] & 0xFF) << 8);
	}
	
	public static void putShort(byte[] output, int pos, short value) {
		// The array must have at least pos + 2 bytes, otherwise ArrayIndexOutOfBoundsException is
		// thrown; the other array methods need their 4 or 8 bytes in the same way.
		output[pos + 0] = (byte) ((value >> 0) & 0xFF);
		output[pos + 1] = (byte) ((value >> 8) & 0xFF);
	}
	
	public static int getUnsignedShort(byte[] input, int pos) {
		// Same layout as getShort but kept as an int, so bytes 0xFF, 0xFF give 65535 instead of
		// -1.
		return (input[pos + 0] & 0xFF) << 0 | //
				(input[pos + 1] & 0xFF) << 8;
	}
	
	public static int getInt(byte[] input, int pos) {
		// The fourth byte lands in the sign bit, so bytes 0x00, 0x00, 0x00, 0x80 give
		// Integer.MIN_VALUE.
		return ((input[pos + 0] & 0xFF) << 0 | //
				(input[pos + 1] & 0xFF) << 8 | //
				(input[pos + 2] & 0xFF) << 16 | //
				(input[pos + 3] & 0xFF) << 24);
	}
	
	public static void putInt(byte[] output, int pos, int value) {
		output[pos + 0] = (byte) ((value >> 0) & 0xFF);
		output[pos + 1] = (byte) ((value >> 8) & 0xFF);
		output[pos + 2] = (byte) ((value >> 16) & 0xFF);
		output[pos + 3] = (byte) ((value >> 24) & 0xFF);
	}
	
	public static long getUnsignedInt(byte[] input, int pos) {
		// Masking with 0xFFL widens each byte to long before shifting, so d keeps bit 31 positive
		// and four 0xFF bytes give 4294967295 rather than -1.
		long a = (input[pos + 0] & 0xFFL) << 0;
		long b = (input[pos + 1] & 0xFFL) << 8;
		long c = (input[pos + 2] & 0xFFL) << 16;
		long d = (input[pos + 3] & 0xFFL) << 24;
		long ac = a | b | c;
		return (ac & 0x00000000FFFFFFFFL) | //
				d;
	}
	
	public static long getLong(byte[] input, int pos) {
		int a = ((input[pos + 0] & 0xFF) << 0 | //
				(input[pos + 1] & 0xFF) << 8 | //
				(input[pos + 2] & 0xFF) << 16 | //
				(input[pos + 3] & 0xFF) << 24);
		int b = ((input[pos + 4] & 0xFF) << 0 | //
				(input[pos + 5] & 0xFF) << 8 | //
				(input[pos + 6] & 0xFF) << 16 | //
				(input[pos + 7] & 0xFF) << 24);
		// The low word is masked to 32 bits so its sign cannot spill into the high word, while b
		// fills bits 32 to 63; for example a = -1 and b = 0 give 4294967295.
		return (a & 0xFFFFFFFFL) | //
				((long) b << 32);
	}
	
	public static void putLong(byte[] output, int pos, long value) {
		// The sign-extending shift does no harm here because each result is masked down to its low
		// eight bits.
		output[pos + 0] = (byte) ((value >> 0) & 0xFF);
		output[pos + 1] = (byte) ((value >> 8) & 0xFF);
		output[pos + 2] = (byte) ((value >> 16) & 0xFF);
		output[pos + 3] = (byte) ((value >> 24) & 0xFF);
		output[pos + 4] = (byte) ((value >> 32) & 0xFF);
		output[pos + 5] = (byte) ((value >> 40) & 0xFF);
		output[pos + 6] = (byte) ((value >> 48) & 0xFF);
		output[pos + 7] = (byte) ((value >> 56) & 0xFF);
	}
	
	public static double getDouble(byte[] input, int pos) {
		// The eight little-endian bytes are treated as IEEE 754 bits, so putDouble followed by
		// getDouble gives back any non-NaN value bit for bit.
		long bytes = getLong(input, pos);
		return Double.longBitsToDouble(bytes);
	}
	
	public static void putDouble(byte[] output, int pos, final double value) {
		long bits = Double.doubleToLongBits(value);
		putLong(output, pos, bits);
	}
	
	public static float getFloat(byte[] input, int pos) {
		int bits = getInt(input, pos);
		return Float.intBitsToFloat(bits);
	}
	
	public static void putFloat(byte[] output, int pos, final float value) {
		int bits = Float.floatToIntBits(value);
		putInt(output, pos, bits);
	}
	
	public static short readShort(InputStream in) throws IOException {
		// The first byte read is the low byte; the stream advances by two bytes, or an
		// EOFException is thrown partway through.
		int a = readUnsignedByte(in);
		int b = readUnsignedByte(in);
		return (short) ((a & 0xFF) << 0 | (b & 0xFF) << 8);
	}
	
	public static void writeShort(OutputStream out, short value) throws IOException {
		int a = (value >> 0) & 0xFF;
		// OutputStream.write(int) writes only the low eight bits of its argument, so the byte goes
		// out unchanged.
		out.write((byte) a);
		a = (value >> 8) & 0xFF;
		out.write((byte) a);
	}
	
	public static int readUnsignedShort(InputStream in) throws IOException {
		int a = readUnsignedByte(in);
		int b = readUnsignedByte(in);
		return (a & 0xFF) << 0 | (b & 0xFF) << 8;
	}
	
	public static int readInt(InputStream in) throws IOException {
		int a = readUnsignedByte(in);
		int b = readUnsignedByte(in);
		int c = readUnsignedByte(in);
		int d = readUnsignedByte(in);
		return ((a & 0xFF) << 0 | (b & 0xFF) << 8 | (c & 0xFF) << 16 | (d & 0xFF) << 24);
	}
	
	public static void writeInt(OutputStream out, int value) throws IOException {
		out.write(((byte) ((value >> 0) & 0xFF)));
		out.write(((byte) ((value >> 8) & 0xFF)));
		out.write(((byte) ((value >> 16) & 0xFF)));
		out.write(((byte) ((value >> 24) & 0xFF)));
	}
	
	public static long readUnsignedInt(InputStream in) throws IOException {
		int a = readUnsignedByte(in);
		int b = readUnsignedByte(in);
		int c = readUnsignedByte(in);
		int d = readUnsignedByte(in);
		// Built in long arithmetic like getUnsignedInt, so the result stays in the range 0 to
		// 4294967295.
		long ac = (a & 0xFFL) << 0 | (b & 0xFFL) << 8 | (c & 0xFFL) << 16;
		return (ac & 0x00000000FFFFFFFFL) | //
				((long) (d & 0xFF)) << 24;
	}
	
	public static long readLong(InputStream in) throws IOException {
		byte[] array = new byte[8];
		// All eight bytes are collected before getLong decodes them, so stream and array decoding
		// share one layout; an end of stream partway through throws and the bytes already read are
		// lost.
		for (int i = 0; i < array.length; ++i) {
			array[i] = (byte) readUnsignedByte(in);
		}
		return getLong(array, 0);
	}
	
	public static void writeLong(OutputStream out, long value) throws IOException {
		out.write(((byte) ((value >> 0) & 0xFF)));
		out.write(((byte) ((value >> 8) & 0xFF)));
		out.write(((byte) ((value >> 16) & 0xFF)));
		out.write(((byte) ((value >> 24) & 0xFF)));
		out.write(((byte) ((value >> 32) & 0xFF)));
		out.write(((byte) ((value >> 40) & 0xFF)));
		out.write(((byte) ((value >> 48) & 0xFF)));
		out.write(((byte) ((value >> 56) & 0xFF)));
	}
	
	public static float readFloat(InputStream in) throws IOException {
		int bits = readInt(in);
		return Float.intBitsToFloat(bits);
	}
	
	public static void writeFloat(OutputStream out, float value) throws IOException {
		int bits = Float.floatToIntBits(value);
		writeInt(out, bits);
	}
	
	public static double readDouble(InputStream in) throws IOException {
		long bytes = readLong(in);
		return Double.longBitsToDouble(bytes);
	}
	
	public static void writeDouble(OutputStream out, final double value) throws IOException {
		long bits = Double.doubleToLongBits(value);
		writeLong(out, bits);
	}
	
	public static short swapShort(short value) {
		int a = (value >> 0) & 0xFF;
		int b = (value >> 8) & 0xFF;
		// For 0x1234, a is 0x34 and b is 0x12, giving 0x3412; whatever byte ends up on top sets
		// the sign after the cast.
		return ((short) ((a << 8) + (b << 0)));
	}
	
	public static int swapInt(int value) {
		int a = (value >> 0) & 0xFF;
		int b = (value >> 8) & 0xFF;
		int c = (value >> 16) & 0xFF;
		int d = (value >> 24) & 0xFF;
		// Adding works like OR because each byte occupies its own bits; 0x11223344 becomes
		// 0x44332211.
		return (a << 24) + (b << 16) + (c << 8) + (d << 0);
	}
	
	public static long swapLong(long value) {
		// Each byte is masked to 0xFF before it is shifted into place, so the sign of the input
		// cannot spread into the other bytes.
		long a = (value >> 0) & 0xFF;
		long b = (value >> 8) & 0xFF;
		long c = (value >> 16) & 0xFF;
		long d = (value >> 24) & 0xFF;
		long e = (value >> 32) & 0xFF;
		long f = (value >> 40) & 0xFF;
		long g = (value >> 48) & 0xFF;
		long h = (value >> 56) & 0xFF;
		return (a << 56) + (b << 48) + (c << 40) + (d << 32) + (e << 24) + (f << 16) + (g << 8) + (h << 0);
	}
	
	public static float swapFloat(float value) {
		int bits = Float.floatToIntBits(value);
		// The swap acts on the raw bit pattern, not on the numeric value of the float.
		bits = swapInt(bits);
		return Float.intBitsToFloat(bits);
	}
	
	public static double swapDouble(double value) {
		long bits = Double.doubleToLongBits(value);
		bits = swapLong(bits);
		return Double.longBitsToDouble(bits);
	}
	
	private static int readUnsignedByte(InputStream in) throws IOException {
		// InputStream.read returns 0 to 255 for a byte or -1 at end of stream, so -1 is the only
		// case that stops the read.
		final int b = in.read();
		if (-1 == b) {
			// Decode the exception message
			short key = (short) (SaltSource.get() ^ 0x3f6f);
			int[] chars = new int["".length()];
			CodePointIterator iterator = new CodePointIterator("");
			int length = 0;
			while (iterator.hasNext()) {
				int codePoint = iterator.next();
				GlyphMapper mapper = GlyphMapper.of(codePoint);
				// Each code point of the message is shifted down by the key plus its position
				// before the EOFException is thrown.
				chars[length] = mapper.fromValue(mapper.toValue(codePoint) - (key + length));
				length++;
			}
			throw new EOFException(new String(chars, 0, length));
		}
		return b;
	}
	
}
