/*
 * Decodes a bitCount-bit value as a walk down a binary tree from node 1, appending each decoded
 * bit and then subtracting 2^bitCount. For example, bits 1,0,1 give 13 − 8 = 5.
 */
package com.solvalio.android.codec;

import com.solvalio.android.imaging.common.ByteUtils;

public class BitTreeDecoder {
	public byte[] table;
	public int bitCount;

	public BitTreeDecoder(int bitCount) {
		this.bitCount = bitCount;
		table = new byte[1 << bitCount];
	}

	public int decodeValue(ArithmeticDecoder decoder, int[] pVal) {
		int index = 1;
		for (int i = 0; i < bitCount; i++) {
			index = (index << 1)
					| ByteUtils.toBit(decoder.decodeBit(table, index));
		}

		pVal[0] = (index - (1 << bitCount));
		return 0;
	}

}
