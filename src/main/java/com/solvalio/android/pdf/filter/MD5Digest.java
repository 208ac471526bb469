/*
 * Computes MD5 hashes in steps. update and appendInt feed bytes that are packed little-endian into
 * the 16-word block words, and every 64th byte triggers transform, which mixes the block into the
 * four-word state. finish pads the message, appends the bit length, runs the last transform, reads
 * state out as 16 little-endian bytes and reinitialises, so one instance can hash message after
 * message. count tracks bytes processed, and its low six bits give the position in the current
 * block. The static helpers compare and hex-format hash arrays.
 */
package com.solvalio.android.pdf.filter;

/**
 * MD5 message-digest algorithm.
 * 
 */
public class MD5Digest implements Cloneable {

	// Work buffers and state
	private int[] words;
	private int[] state;
	/**
	 * Scratch copy of state used inside transform, so state changes only once a whole block is
	 * mixed.
	 */
	private int[] work;
	/**
	 * Bytes hashed since the last initState; count & 0x3F is the offset in the current 64-byte
	 * block.
	 */
	private int count;

	public MD5Digest() {
		words = new int[16];
		state = new int[4];
		work = new int[state.length];
		count = 0;

		reset();
	}

	// Tables and data values
	private static final int[] SINE_TABLE = { -680876936, -389564586,
			606105819, -1044525330, -176418897, 1200080426, -1473231341,
			-45705983, 1770035416, -1958414417, -42063, -1990404162,
			1804603682, -40341101, -1502002290, 1236535329, -165796510,
			-1069501632, 643717713, -373897302, -701558691, 38016083,
			-660478335, -405537848, 568446438, -1019803690, -187363961,
			1163531501, -1444681467, -51403784, 1735328473, -1926607734,
			-378558, -2022574463, 1839030562, -35309556, -1530992060,
			1272893353, -155497632, -1094730640, 681279174, -358537222,
			-722521979, 76029189, -640364487, -421815835, 530742520,
			-995338651, -198630844, 1126891415, -1416354905, -57434055,
			1700485571, -1894986606, -1051523, -2054922799, 1873313359,
			-30611744, -1560198380, 1309151649, -145523070, -1120210379,
			718787259, -343485551 };
	private static final byte[] MSG_INDEX;
	private static final byte[] SHIFT_AMOUNTS;

	private static final byte[] PADDING = new byte[64];
	static {
		int i;
		SHIFT_AMOUNTS = new byte[] { 7, 12, 17, 22, 7, 12, 17, 22, 7, 12,
				17, 22, 7, 12, 17, 22, 5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14,
				20, 5, 9, 14, 20, 4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23,
				4, 11, 16, 23, 6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21, 6,
				10, 15, 21 };

		// MSG_INDEX picks the message word each of the 64 steps uses: round 1 in order, round 2
		// (5i + 1) mod 16, round 3 (3i + 5) mod 16, round 4 7i mod 16. For example, step 0x11 uses
		// word (1 * 5 + 1) & 15 = 6.
		MSG_INDEX = new byte[0x40];
		for (i = 0; i < 16; ++i)
			MSG_INDEX[i] = (byte) i;

		for (i = 0x10; i < 0x20; ++i)
			MSG_INDEX[i] = (byte) ((i & 0xF) * 5 + 1 & 0xF);

		for (i = 0x20; i < 0x30; ++i)
			MSG_INDEX[i] = (byte) (i * 3 + 5 & 0xF);

		for (i = 0x30; i < 0x40; ++i)
			MSG_INDEX[i] = (byte) ((i & 0xF) * 7 & 0xF);

		// Padding is a single 1 bit (0x80) followed by zero bytes.
		PADDING[0] = -128;
	}

	/**
	 * Feeds the low nbytes bytes of number, least significant first: appendInt(0x0102, 2) hashes
	 * 0x02, then 0x01.
	 */
	public void appendInt(int number, int nbytes) {
		while (nbytes-- > 0) {
			update((byte) number);
			number >>>= 8;
		}
	}

	/**
	 * Test two byte arrays for equality.
	 */
	public static boolean contentEquals(byte[] h1, byte[] h2) {
		if (h1 == h2)
			return true;
		if (h1 == null || h2 == null)
			return false;
		if (h1.length != h2.length)
			return false;
		for (int i = h1.length; i-- > 0;)
			if (h1[i] != h2[i])
				return false;
		return true;
	}

	/**
	 * Generates the textual representation of an array of hashed bytes.
	 */
	public static String toHex(byte[] data) {
		if (data == null)
			return "null";
		char[] out = new char[2 * data.length];
		for (int i = data.length; i-- > 0;) {
			// Each byte becomes two uppercase digits, high nibble first; the byte -1 (0xFF) gives
			// "FF".
			out[2 * i] = HEX_DIGITS[data[i] >>> 4 & 0xf];
			out[2 * i + 1] = HEX_DIGITS[data[i] & 0xf];
		}
		return new String(out);
	}

	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	private void transform() {
		System.arraycopy(state, 0, work, 0, state.length);

		for (int i = 0; i < 4; ++i) {
			for (int j = i << 4, jMax = j + 0x10; j < jMax; ++j) {
				// The target register rotates each step: j0 = -j & 3 picks a, d, c, b for steps 0,
				// 1, 2, 3, and j1..j3 are the next three in order. Step 1 has j0 = 3 and j1..j3 =
				// 0, 1, 2.
				int j0 = -j & 3;
				int j1 = 1 + j0 & 3;
				int j2 = 2 + j0 & 3;
				int j3 = 3 + j0 & 3;

				int shift = SHIFT_AMOUNTS[j];

				int tmp = 0;
				// The four MD5 round functions F, G, H and I, chosen by round number.
				switch (i) {
				case 0x00:
					tmp = work[j1] & work[j2] | ~work[j1] & work[j3];
					break;
				case 0x01:
					tmp = work[j1] & work[j3] | work[j2] & ~work[j3];
					break;
				case 0x02:
					tmp = work[j1] ^ work[j2] ^ work[j3];
					break;
				case 0x03:
					tmp = work[j2] ^ (work[j1] | ~work[j3]);
					break;
				}

				int m = words[MSG_INDEX[j]];
				tmp += work[j0];
				tmp += SINE_TABLE[j];
				tmp += m;
				// Rotate left by shift, then add the next register; tmp >>> (32 - shift) supplies
				// the wrapped-around bits.
				work[j0] = work[j1] + (tmp << shift | tmp >>> 0x20 - shift);
			}
		}

		// Add this block's result into the running state, modulo 2^32 through int overflow.
		for (int i = 0; i < 4; ++i)
			state[i] += work[i];
	}

	public void reset() {
		initState();
	}

	public synchronized final void processByte(byte data) {
		int index = count++ & 0x3F;
		int wordIndex = index >>> 2;

		// Each byte is shifted in from the top, so after four bytes the first one sits in the low
		// eight bits, giving little-endian words.
		words[wordIndex] = words[wordIndex] >>> 8 | (0xFF & data) << 24;

		if (index == 0x3F)
			transform();
	}

	public void update(byte[] input) {
		processBytes(input, 0, input.length);
	}

	public void update(byte[] input, int pos, int len) {
		processBytes(input, pos, len);
	}

	public String getAlgorithm() {
		return "MD5";
	}

	public void update(byte data) {
		processByte(data);
	}

	public synchronized final void processBytes(byte[] data, int pos, int len) {
		while (len > 0) {
			int startPos = count & 0x3F;
			int inputSize = Math.min(len, 0x40 - startPos);
			// delta maps a block offset i to an input index: the byte for offset i is data[delta +
			// i].
			int delta = pos - startPos;

			// Word-aligned with at least four bytes: pack whole words directly, leaving any 1 to 3
			// trailing bytes for the next pass.
			if ((startPos & 3) == 0 && inputSize >= 4) {
				inputSize &= ~3;
				for (int i = startPos, iEnd = i + inputSize; i < iEnd; i += 4)
					words[i >> 2] = 0xFF & data[delta + i]
							| (0xFF & data[delta + i + 1]) << 8
							| (0xFF & data[delta + i + 2]) << 0x10
							| (0xFF & data[delta + i + 3]) << 0x18;
			} else {
				// Unaligned: longer inputs are only read up to the next word boundary
				if (inputSize > 12)
					inputSize = 4 - (startPos & 3);

				for (int i = startPos, iEnd = i + inputSize; i < iEnd; ++i)
					words[i >> 2] = words[i >> 2] >>> 8
							| (0xFF & data[delta + i]) << 24;
			}

			len -= inputSize;
			count += inputSize;
			// The same as pos + inputSize, the first input byte not yet consumed.
			pos = delta + startPos + inputSize;

			// A completed 64-byte block is mixed in before the next pass starts a new one.
			if ((count & 0x3F) == 0)
				transform();
		}
	}

	public synchronized Object clone() {
		try {
			MD5Digest md = (MD5Digest) super.clone();
			md.words = (int[]) words.clone();
			md.state = (int[]) state.clone();
			// work holds only scratch values, so the clone gets a fresh array rather than a copy.
			md.work = new int[work.length];
			return md;
		} catch (CloneNotSupportedException e) {
			throw new InternalError();
		}
	}

	public synchronized final void initState() {
		// Initialization
		count = 0;
		state[0] = 0x67452301;
		state[1] = 0xEFCDAB89;
		state[2] = 0x98BADCFE;
		state[3] = 0x10325476;
	}

	public byte[] digest(byte[] input) {
		update(input);
		return finish();
	}

	public synchronized final byte[] finish() {
		byte[] hash = new byte[16];
		int curCount = count, index = count & 0x3F;
		// Pads until the block offset is 56, leaving 8 bytes for the length. Index 10 needs 46
		// padding bytes, while index 60 needs 60 bytes to reach offset 56 of the next block.
		int padLen = (index < 56 ? 56 : 120) - index;

		// Pad the last chunk
		processBytes(PADDING, 0, padLen);

		// The message length in bits as a 64-bit little-endian value in the last two words;
		// curCount >>> 29 supplies the high bits of count * 8.
		words[14] = curCount << 3;
		words[15] = curCount >>> 29;
		transform();

		// Copy the hash bytes to the array
		for (int i = 0, iEnd = hash.length; i < iEnd; ++i)
			hash[i] = (byte) (state[i >> 2] >>> ((i & 3) << 3) & 0xFF);

		// Reinitialise so the next update starts a new message.
		initState();
		return hash;
	}

	public byte[] getHash() {
		// Same as finish, so it also resets the digest.
		return finish();
	}

}
