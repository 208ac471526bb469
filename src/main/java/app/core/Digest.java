/*
 * Computes a 16-byte MD4 digest over bytes fed through update. update buffers input in a 64-byte
 * block and runs processBlock on each full block, which loads sixteen little-endian words and
 * applies three rounds of sixteen steps to the four state words. finish pads the message, appends
 * its bit length and returns the state; it leaves the state as it is afterwards.
 */
package app.core;

public class Digest {

	/**
	 * Standard MD4 starting values for the four state words, and an empty 64-byte block.
	 */
	public Digest() {
		regA = 1732584193;
		regB = -271733879;
		regC = -1732584194;
		regD = 271733878;
		byteCount = 0L;
		blockBuffer = new byte[16 * 4];
	}

	public void processBlock() {
		
		int x[] = new int[16];
		// Byte 4i is the least significant byte of word i; bytes 01 02 03 04 load as 0x04030201.
		for (int i = 0; i < 16; ++i) {
			x[i] = 0;
			x[i] += blockBuffer[(i * 4)] & 0xFF;
			x[i] += (blockBuffer[(i * 4) + 1] & 0xFF) << 8;
			x[i] += (blockBuffer[(i * 4) + 2] & 0xFF) << 16;
			x[i] += (blockBuffer[(i * 4) + 3] & 0xFF) << 24;
		}
		
		// The state before the rounds is saved and added back afterwards, so each block updates
		// the running state instead of replacing it.
		final int AA = regA, BB = regB, CC = regC, DD = regD;
		
		round1(x);
		round2(x);
		round3(x);
		
		regA += AA;
		regB += BB;
		regC += CC;
		regD += DD;
	}
	
	public void round3(int[] x) {
		// Round 3 takes message words in the order 0, 8, 4, 12, 2, 10, and so on, adding
		// 0x6ed9eba1 at each step; the roles cycle A, D, C, B so each step reads the three words
		// just updated.
		regA = HashCore.rotateLeft(regA + HashCore.auxH(regB, regC, regD) + x[0] + 0x6ed9eba1, 3);
        regD = HashCore.rotateLeft(regD + HashCore.auxH(regA, regB, regC) + x[8] + 0x6ed9eba1, 9);
        regC = HashCore.rotateLeft(regC + HashCore.auxH(regD, regA, regB) + x[4] + 0x6ed9eba1, 11);
        regB = HashCore.rotateLeft(regB + HashCore.auxH(regC, regD, regA) + x[12] + 0x6ed9eba1, 15);

        regA = HashCore.rotateLeft(regA + HashCore.auxH(regB, regC, regD) + x[2] + 0x6ed9eba1, 3);
        regD = HashCore.rotateLeft(regD + HashCore.auxH(regA, regB, regC) + x[10] + 0x6ed9eba1, 9);
        regC = HashCore.rotateLeft(regC + HashCore.auxH(regD, regA, regB) + x[6] + 0x6ed9eba1, 11);
        regB = HashCore.rotateLeft(regB + HashCore.auxH(regC, regD, regA) + x[14] + 0x6ed9eba1, 15);

        regA = HashCore.rotateLeft(regA + HashCore.auxH(regB, regC, regD) + x[1] + 0x6ed9eba1, 3);
        regD = HashCore.rotateLeft(regD + HashCore.auxH(regA, regB, regC) + x[9] + 0x6ed9eba1, 9);
        regC = HashCore.rotateLeft(regC + HashCore.auxH(regD, regA, regB) + x[5] + 0x6ed9eba1, 11);
        regB = HashCore.rotateLeft(regB + HashCore.auxH(regC, regD, regA) + x[13] + 0x6ed9eba1, 15);

        regA = HashCore.rotateLeft(regA + HashCore.auxH(regB, regC, regD) + x[3] + 0x6ed9eba1, 3);
        regD = HashCore.rotateLeft(regD + HashCore.auxH(regA, regB, regC) + x[11] + 0x6ed9eba1, 9);
        regC = HashCore.rotateLeft(regC + HashCore.auxH(regD, regA, regB) + x[7] + 0x6ed9eba1, 11);
        regB = HashCore.rotateLeft(regB + HashCore.auxH(regC, regD, regA) + x[15] + 0x6ed9eba1, 15);
	}
	
	public void round2(int[] x) {
		// Round 2 walks the words by column, 0, 4, 8, 12, then 1, 5, and so on, adding 0x5a827999
		// at each step.
		regA = HashCore.rotateLeft(regA + HashCore.auxG(regB, regC, regD) + x[0] + 0x5a827999, 3);
        regD = HashCore.rotateLeft(regD + HashCore.auxG(regA, regB, regC) + x[4] + 0x5a827999, 5);
        regC = HashCore.rotateLeft(regC + HashCore.auxG(regD, regA, regB) + x[8] + 0x5a827999, 9);
        regB = HashCore.rotateLeft(regB + HashCore.auxG(regC, regD, regA) + x[12] + 0x5a827999, 13);

        regA = HashCore.rotateLeft(regA + HashCore.auxG(regB, regC, regD) + x[1] + 0x5a827999, 3);
        regD = HashCore.rotateLeft(regD + HashCore.auxG(regA, regB, regC) + x[5] + 0x5a827999, 5);
        regC = HashCore.rotateLeft(regC + HashCore.auxG(regD, regA, regB) + x[9] + 0x5a827999, 9);
        regB = HashCore.rotateLeft(regB + HashCore.auxG(regC, regD, regA) + x[13] + 0x5a827999, 13);

        regA = HashCore.rotateLeft(regA + HashCore.auxG(regB, regC, regD) + x[2] + 0x5a827999, 3);
        regD = HashCore.rotateLeft(regD + HashCore.auxG(regA, regB, regC) + x[6] + 0x5a827999, 5);
        regC = HashCore.rotateLeft(regC + HashCore.auxG(regD, regA, regB) + x[10] + 0x5a827999, 9);
        regB = HashCore.rotateLeft(regB + HashCore.auxG(regC, regD, regA) + x[14] + 0x5a827999, 13);

        regA = HashCore.rotateLeft(regA + HashCore.auxG(regB, regC, regD) + x[3] + 0x5a827999, 3);
        regD = HashCore.rotateLeft(regD + HashCore.auxG(regA, regB, regC) + x[7] + 0x5a827999, 5);
        regC = HashCore.rotateLeft(regC + HashCore.auxG(regD, regA, regB) + x[11] + 0x5a827999, 9);
        regB = HashCore.rotateLeft(regB + HashCore.auxG(regC, regD, regA) + x[15] + 0x5a827999, 13);
	}
	
	public void round1(int[] x) {
		// Round 1 takes the words in order with no added constant; the int sums wrap modulo 2^32,
		// which the algorithm relies on.
		regA = HashCore.rotateLeft(regA + HashCore.auxF(regB, regC, regD) + x[0], 3);
        regD = HashCore.rotateLeft(regD + HashCore.auxF(regA, regB, regC) + x[1], 7);
        regC = HashCore.rotateLeft(regC + HashCore.auxF(regD, regA, regB) + x[2], 11);
        regB = HashCore.rotateLeft(regB + HashCore.auxF(regC, regD, regA) + x[3], 19);

        regA = HashCore.rotateLeft(regA + HashCore.auxF(regB, regC, regD) + x[4], 3);
        regD = HashCore.rotateLeft(regD + HashCore.auxF(regA, regB, regC) + x[5], 7);
        regC = HashCore.rotateLeft(regC + HashCore.auxF(regD, regA, regB) + x[6], 11);
        regB = HashCore.rotateLeft(regB + HashCore.auxF(regC, regD, regA) + x[7], 19);

        regA = HashCore.rotateLeft(regA + HashCore.auxF(regB, regC, regD) + x[8], 3);
        regD = HashCore.rotateLeft(regD + HashCore.auxF(regA, regB, regC) + x[9], 7);
        regC = HashCore.rotateLeft(regC + HashCore.auxF(regD, regA, regB) + x[10], 11);
        regB = HashCore.rotateLeft(regB + HashCore.auxF(regC, regD, regA) + x[11], 19);

        regA = HashCore.rotateLeft(regA + HashCore.auxF(regB, regC, regD) + x[12], 3);
        regD = HashCore.rotateLeft(regD + HashCore.auxF(regA, regB, regC) + x[13], 7);
        regC = HashCore.rotateLeft(regC + HashCore.auxF(regD, regA, regB) + x[14], 11);
        regB = HashCore.rotateLeft(regB + HashCore.auxF(regC, regD, regA) + x[15], 19);
	}
	
	public void update(byte[] input) {
		
		int curPos = 0;
		int inputLength = input.length;
		// Bytes already waiting in the block, taken from the total count modulo 64.
		int idx = (int) (byteCount & 0x3F);
		
		// Fills and processes one block per pass: with 60 bytes buffered and 10 arriving, 4
		// complete the block, it is processed, and the other 6 are copied in below.
		while ((inputLength - curPos) + idx >= blockBuffer.length) {
			int partLen = blockBuffer.length - idx;
			System.arraycopy(input, curPos, blockBuffer, idx, partLen);
			byteCount += partLen;
			curPos += partLen;
			idx = 0;
			processBlock();
		}
		
		if (curPos < inputLength) {
			int remainingBytes = inputLength - curPos;
			System.arraycopy(input, curPos, blockBuffer, idx, remainingBytes);
			byteCount += remainingBytes;
		}
	}
	
	public byte[] finish() {
		
		int p = (int) (byteCount & 0x3F);
		int count;
		
		if (p < 56) {
			count = 56 - p;
		} else {
			count = 120 - p;
		}
		
		// Padding makes the length field land at the end of a block: with 70 bytes hashed, p = 6
		// and count = 50, so 58 bytes finish the block; with p = 60, count = 60 and 68 bytes fill
		// one more block.
		byte[] finBlock = new byte[count + 8];
		
		{
			finBlock[0] = (byte)0x80;
		}
		
		// The bit length is read from byteCount before update(finBlock) adds the padding to it,
		// and is written least significant byte first.
		for (int i = 0; i < 8; ++i) {
			finBlock[i + count] = (byte)((byteCount * 8) >>> (i * 8));
		}
		
		update(finBlock);
		
		byte ret[] = new byte[16];
		
		// Each state word is written little-endian, A first, to form the 16-byte result.
		HashCore.putIntLE(ret, regA, 0);
		HashCore.putIntLE(ret, regB, 4);
		HashCore.putIntLE(ret, regC, 8);
		HashCore.putIntLE(ret, regD, 12);

		return ret;
	}
	
	public int regA, regB, regC, regD;
	
	public long byteCount;
	
	public final byte[] blockBuffer;
}
