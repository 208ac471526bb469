/*
 * Offers Base64 encoding and decoding as static methods that all delegate to one shared
 * StandardEncoder. The byte-array variants collect output in a presized ByteArrayOutputStream and
 * turn any IOException into a RuntimeException carrying a message and the cause. The stream
 * variants return the encoder's int result and let IOException propagate to the caller.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Codec {
	private static final Encoder encoder = new StandardEncoder();

	public static byte[] encode(byte[] data) {
		// Four output characters per started group of three bytes, e.g. 5 bytes give 4*((5+2)/3) =
		// 8; this value only sets the buffer's initial size.
		int resultLen = 4*((data.length + 2) / 3);
		ByteArrayOutputStream baos = new ByteArrayOutputStream(resultLen);
		try {
			// Writing to a ByteArrayOutputStream does not throw IOException itself, so this
			// handler covers only IOException raised inside the encoder.
			encoder.encodeRangeTo(data,  0, data.length, baos);
		} catch (IOException exception) {
      short key = (short) (KeyProviderD.nextLong() ^ 0xffffa02d);
      short mask = (short) (KeyProviderD.nextLong() ^ 0xffffe5c7);
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int length = 0;
      while (reader.hasNext()) {
        int codePoint = reader.next();
        CharShifter shifter = CharShifter.forCodePoint(codePoint);
        codePoints[length] = shifter.fromValue(shifter.toValue(codePoint) - (key + length) - mask);
        length++;
      }
      throw new RuntimeException(
        new String(codePoints, 0, length) + exception);
		}

		return baos.toByteArray();
	}

	public static int encodeRangeTo(byte[] data, int off, int len, OutputStream os) throws IOException {
		return encoder.encodeRangeTo(data, off, len, os);
	}

	public static int encodeTo(byte[] data, OutputStream os) throws IOException {
		return encoder.encodeRangeTo(data, 0, data.length, os);
	}

	public static byte[] decode(String encoded) {
		// Three bytes per four characters, e.g. 8 characters give 3*(8/4) = 6; padding can make
		// the real output shorter, and the stream grows if more is written.
		int resultLen = 3*(encoded.length() / 4);
		ByteArrayOutputStream baos = new ByteArrayOutputStream(resultLen);
		try {
			encoder.decodeTo(encoded, baos);
		} catch (IOException exception) {
      short key = (short) (SeedProvider.nextInt() ^ 0x5907);
      short mask = (short) (SeedProvider.nextInt() ^ 0x7c6d);
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int length = 0;
      while (reader.hasNext()) {
        int codePoint = reader.next();
        CharShifter shifter = CharShifter.forCodePoint(codePoint);
        codePoints[length] = shifter.fromValue(key + length + shifter.toValue(codePoint) + mask);
        length++;
      }
      throw new RuntimeException(
        new String(codePoints, 0, length) + exception);
		}

		return baos.toByteArray();
	}

	public static int decodeTo(String encoded, OutputStream os) throws IOException {
		return encoder.decodeTo(encoded, os);
	}

	public static byte[] encodeRaw(byte[] data) {
		// This is only an initial capacity; the ByteArrayOutputStream grows to fit whatever
		// encodeBytes writes.
		int resultLen = 3*(data.length / 4);
		ByteArrayOutputStream baos = new ByteArrayOutputStream(resultLen);
		try {
			encoder.encodeBytes(data, 0, data.length, baos);
		} catch (IOException exception) {
      short key = (short) (MaskProvider.nextValue() ^ 0xffff8dd2);
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int length = 0;
      while (reader.hasNext()) {
        int codePoint = reader.next();
        CharShifter shifter = CharShifter.forCodePoint(codePoint);
        codePoints[length] = shifter.fromValue(key + length + shifter.toValue(codePoint));
        length++;
      }
      throw new RuntimeException(
        new String(codePoints, 0, length) + exception);
		}

		return baos.toByteArray();
	}
}
