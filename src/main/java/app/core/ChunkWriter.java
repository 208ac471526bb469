/*
 * Base 64 encodes and decodes bytes through the ALPHABET table. encode packs each three input
 * bytes into a 24-bit value and emits four 6-bit indexes, appending a separator after every
 * fifteen full groups and a suffix for one or two leftover bytes. decodeTo reverses this four
 * characters at a time, skipping whitespace before and between groups and stopping at padding.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ChunkWriter
{
	/**
	 * Lookup table where each 6-bit index selects one output character.
	 */
	public static final char[]	ALPHABET = StringDecoder.decode("",(short)(KeySourceD.value() ^ 0xbd2a)).toCharArray();

	/**
	 * encode the input data producing a base 64 encoded string.
	 * 
	 * @return a string containing the base 64 encoded data.
	 */
	public static String encodeToString(
			byte[]    data)
	{
		return encode(data, 0, data.length, null).toString();
	}

	/**
	 * encode the input data producing base 64 encoded text, appended to the given buffer.
	 * 
	 * @return the buffer containing the base 64 encoded data.
	 */
	public static StringBuffer encode(
			byte[] 		data,
			int			off,
			int			length,
			StringBuffer  str)
	{
		if (str == null)
		{
			// Starting capacity of one and a half times the input size; the buffer grows if the
			// output is larger.
			str = new StringBuffer(data.length * 3 / 2);
		}

		// finish is the last index where a full three-byte group can start; for off 0 and length
		// 7, finish is 4, so groups start at 0 and 3 and one byte is left over.
		int		i = off, finish = off + length - 3;

		// end counts groups since the last separator; setting it to -1 lets ++end bring it back to
		// 0.
		for (int end = 0; i <= finish; ++end)
		{
			// Bytes 0x4D 0x61 0x6E pack to 0x4D616E, which splits into indexes 19, 22, 5 and 46.
			int		d1 = ((data[i++] & 0xff) << 16) | ((data[i++] & 0xff) << 8) | (data[i++] & 0xff);

			str.append(ALPHABET[(d1 >> 18) & 63]);
			str.append(ALPHABET[(d1 >> 12) & 63]);
			str.append(ALPHABET[(d1 >> 6) & 63]);
			str.append(ALPHABET[d1 & 63]);

			// after every 15 groups a decoded separator is appended
			if (end >= 14)
			{
				short	key = (short)(KeyProviderD.value() ^ 0xca2f);
				short	shift = (short)(KeyProviderD.value() ^ 0xc4d6);
				int[]	chars = new int["".length()];
				CodePointReader reader = new CodePointReader("");
				int		count = 0;
				while (reader.hasMore())
				{
					int		codePoint = reader.nextCodePoint();
					GlyphMapper mapper = GlyphMapper.of(codePoint);
					chars[count] = mapper.fromIndex(mapper.toIndex(codePoint) - (key + count) + shift);
					count++;
				}
				end = -1;
				str.append(new String(chars, 0, count));
			}
		}

		// Two bytes remain: three characters carry their 16 bits and an appended suffix completes
		// the group.
		if (i == finish + 1)
		{
			int		d1 = ((data[i++] & 0xff) << 16) | ((data[i++] & 0xff) << 8);

			str.append(ALPHABET[(d1 >> 18) & 63]);
			str.append(ALPHABET[(d1 >> 12) & 63]);
			str.append(ALPHABET[(d1 >> 6) & 63]);

			short	key = (short)(KeySourceD.value() ^ 0xf026);
			short	shift = (short)(KeySourceD.value() ^ 0xee52);
			int[]	chars = new int["".length()];
			CodePointReader reader = new CodePointReader("");
			int		count = 0;
			while (reader.hasMore())
			{
				int		codePoint = reader.nextCodePoint();
				GlyphMapper mapper = GlyphMapper.of(codePoint);
				chars[count] = mapper.fromIndex(key + count + mapper.toIndex(codePoint) + shift);
				count++;
			}
			str.append(new String(chars, 0, count));
		}
		else if (i == finish + 2)
		{
			// One byte remains: two characters carry its 8 bits, followed by a suffix.
			int		d1 = ((data[i++] & 0xff) << 16);

			str.append(ALPHABET[(d1 >> 18) & 63]);
			str.append(ALPHABET[(d1 >> 12) & 63]);

			short	key = (short)(KeyProviderD.value() ^ 0xaa5e);
			int[]	chars = new int["".length()];
			CodePointReader reader = new CodePointReader("");
			int		count = 0;
			while (reader.hasMore())
			{
				int		codePoint = reader.nextCodePoint();
				GlyphMapper mapper = GlyphMapper.of(codePoint);
				chars[count] = mapper.fromIndex(key + count + mapper.toIndex(codePoint));
				count++;
			}
			str.append(new String(chars, 0, count));
		}

		return str;
	}


	/**
	 * decode the base 64 encoded input data. It is assumed the input data is valid.
	 * 
	 * @return a byte array representing the decoded data.
	 */
	public static byte[] decode(
			String 	data)
	{
		ByteArrayOutputStream bOut = new ByteArrayOutputStream();

		try
		{
			decodeTo(data, bOut);
		}
		catch (IOException e)
		{
			// Converts the stream's checked IOException into an unchecked exception; the cause is
			// not attached.
			throw new RuntimeException();
		}

		return bOut.toByteArray();
	}

	public static void decodeTo(String data, OutputStream bOut)
		throws IOException
	{
		int len = data.length();
		int i = 0;

		// Leading characters at or below space, such as spaces and line breaks, are skipped.
		while (i < len && data.charAt(i) <= ' ')
		{
			i++;
		}

		while (i < len)
		{
			// Each group needs four characters; a trailing group shorter than four reads past the
			// end of data and throws.
			int		d1 = (decodeChar(data.charAt(i++)) << 18) + (decodeChar(data.charAt(i++)) << 12);
			int		d2 = (decodeChar(data.charAt(i++)) << 6);
			int		d3 = decodeChar(data.charAt(i++));
			int		d = d1 + d2 + d3;

			bOut.write((d >> 16) & 0xff);
			// Padding in the third position means the group held one byte, so decoding ends after
			// writing it; padding only in the fourth means two bytes. Anything after the padded
			// group is ignored.
			if (data.charAt(i-2) == '=')
			{
				break;
			}

			bOut.write((d >> 8) & 0xff);
			if (data.charAt(i-1) == '=')
			{
				break;
			}

			bOut.write((d >> 0) & 0xff);

			while (i < len && data.charAt(i) <= ' ')
			{
				i++;
			}
		}
	}

	/**
	 * Maps a character to its 6-bit value; padding maps to 0 so padded groups still add up, and
	 * any other character throws a RuntimeException that names it.
	 */
	public static int decodeChar(char c)
	{
		if (c >= 'A' && c <= 'Z')
		{
			return c - 'A';
		}
		if (c >= 'a' && c <= 'z')
		{
			return c - 'a' + 26;
		}
		if (c >= '0' && c <= '9')
		{
			return c - '0' + 52;
		}
		if (c == '+')
		{
			return 62;
		}
		if (c == '/')
		{
			return 63;
		}
		if (c == '=')
		{
			return 0;
		}

		throw new RuntimeException(StringDecoder.decodeKeyed("",(short)(KeyProvider.nextInt() ^ 0x1442),(short)(KeyProvider.nextInt() ^ 0x295b)) + c);
	}

}
