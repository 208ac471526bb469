/*
 * Reads bit fields, most significant bit first, from a ByteSource. window keeps the next 32 unread
 * bits left-aligned, and nextWord holds the following 32-bit word. bytePosition is the
 * word-aligned start of the current word, and bitPosition, kept below 32, counts the bits already
 * used in it.
 */
package com.solvalio.android.codec;

public class BitReader {
	public long window; // current 32 bits
	public int bytePosition;
	public int bitPosition;
	public ByteSource input;
	public long nextWord;

	public BitReader(ByteSource input) {
		bytePosition = bitPosition = 0;
		window = input.readUInt32(0);
		nextWord = input.readUInt32(4);
		this.input = input;
	}

	public int getBytePosition() {
		return bytePosition + (bitPosition >> 3);
	}

	/**
	 * count must be at most 32. Crossing a word moves bytePosition on by 4 and refills window. For
	 * example, bitPosition 28 plus 8 leaves bitPosition 4, and window becomes nextWord shifted
	 * left 4 plus the top 4 bits of the newly read word.
	 */
	public int readBits(int count) {
		int val = (int) (window >> (32 - count));

		bitPosition += count;
		if (bitPosition >= 32) {
			bytePosition += 4;
			bitPosition -= 32;
			window = nextWord;
			nextWord = input.readUInt32(bytePosition + 4);
			window = (window << bitPosition) & 0xffffffffL;
			if (bitPosition != 0)
				window |= nextWord >> (32 - bitPosition);
		} else {
			window = (window << count) & 0xffffffffL;
			window |= nextWord >> (32 - bitPosition);
		}

		return val;
	}

	public void alignToByte() {
		// Rounds bitPosition up to a multiple of 8, so 13 becomes 16.
		int bits = bitPosition & 7;

		if (bits != 0) {
			// remainder bits
			bits = 8 - bits;
			bitPosition += bits;
			window = ((window << bits) & 0xffffffffL) | nextWord >> (32 - bitPosition);
		}
		if (bitPosition >= 32) {
			// load the next word
			window = nextWord;
			bytePosition += 4;
			nextWord = input.readUInt32(bytePosition + 4);
			bitPosition -= 32;

			if (bitPosition != 0) {
				window = ((window << bitPosition) & 0xffffffffL)
						| (nextWord >> (32 - bitPosition));
			}
		}
	}

	/**
	 * Whole words go to bytePosition and the 0 to 3 leftover bytes become bits, so skipping 6
	 * bytes at bitPosition 24 adds 8 to bytePosition and leaves bitPosition 8. Both words are then
	 * reread from input.
	 */
	public void skipBytes(int numBytes) {

		bytePosition += numBytes & 0xfffffffc;
		bitPosition += (numBytes & 0x00000003) << 3;

		if (bitPosition >= 32) {
			bytePosition += 4;
			bitPosition -= 32;
		}

		window = input.readUInt32(bytePosition);
		nextWord = input.readUInt32(bytePosition + 4);
		if (bitPosition > 0) {
			window = ((window << bitPosition) & 0xffffffffL)
					| (nextWord >> (32 - bitPosition));
		}
	}
}
