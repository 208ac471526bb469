/*
 * Decodes bits from an MQ arithmetic-coded byte range. The constructor primes the code register
 * from the first bytes. Each decodeBit call compares the register's upper half with the context's
 * probability estimate, picks the symbol, advances the context's state through QE and
 * renormalizes, pulling in bytes through byteIn. The position, register, interval and bit counter
 * carry over between calls, so bits must be decoded in stream order.
 */
package com.solvalio.android.codec;

/**
 * The JBIG2 MQ arithmetic decoder (ITU T.88 annex E). Each context is one byte of a table:
 * its probability state index shifted left by one, with the more probable symbol in bit 0.
 */
public class ArithmeticDecoder {
	// Qe, next index after MPS, next index after LPS, switch flag
	private static final int[][] QE = { { 0x5601, 1, 1, 1 }, { 0x3401, 2, 6, 0 }, { 0x1801, 3, 9, 0 },
			{ 0x0AC1, 4, 12, 0 }, { 0x0521, 5, 29, 0 }, { 0x0221, 38, 33, 0 }, { 0x5601, 7, 6, 1 },
			{ 0x5401, 8, 14, 0 }, { 0x4801, 9, 14, 0 }, { 0x3801, 10, 14, 0 }, { 0x3001, 11, 17, 0 },
			{ 0x2401, 12, 18, 0 }, { 0x1C01, 13, 20, 0 }, { 0x1601, 29, 21, 0 }, { 0x5601, 15, 14, 1 },
			{ 0x5401, 16, 14, 0 }, { 0x5101, 17, 15, 0 }, { 0x4801, 18, 16, 0 }, { 0x3801, 19, 17, 0 },
			{ 0x3401, 20, 18, 0 }, { 0x3001, 21, 19, 0 }, { 0x2801, 22, 19, 0 }, { 0x2401, 23, 20, 0 },
			{ 0x2201, 24, 21, 0 }, { 0x1C01, 25, 22, 0 }, { 0x1801, 26, 23, 0 }, { 0x1601, 27, 24, 0 },
			{ 0x1401, 28, 25, 0 }, { 0x1201, 29, 26, 0 }, { 0x1101, 30, 27, 0 }, { 0x0AC1, 31, 28, 0 },
			{ 0x09C1, 32, 29, 0 }, { 0x08A1, 33, 30, 0 }, { 0x0521, 34, 31, 0 }, { 0x0441, 35, 32, 0 },
			{ 0x02A1, 36, 33, 0 }, { 0x0221, 37, 34, 0 }, { 0x0141, 38, 35, 0 }, { 0x0111, 39, 36, 0 },
			{ 0x0085, 40, 37, 0 }, { 0x0049, 41, 38, 0 }, { 0x0025, 42, 39, 0 }, { 0x0015, 43, 40, 0 },
			{ 0x0009, 44, 41, 0 }, { 0x0005, 45, 42, 0 }, { 0x0001, 45, 43, 0 }, { 0x5601, 46, 46, 0 } };

	private final byte[] data;
	private final int end;
	private int bp;
	/**
	 * The code register is kept as two 16-bit halves: chigh is compared with the interval, and
	 * clow holds the bits still to be shifted into it.
	 */
	private int chigh;
	private int clow;
	/**
	 * Bits left in clow before byteIn must run again.
	 */
	private int ct;
	private int a;

	public ArithmeticDecoder(byte[] data, int start, int end) {
		this.data = data;
		this.end = end;
		this.bp = start;
		chigh = start < end ? data[start] & 0xff : 0xff;
		clow = 0;
		byteIn();
		chigh = ((chigh << 7) & 0xffff) | ((clow >> 9) & 0x7f);
		clow = (clow << 7) & 0xffff;
		ct -= 7;
		a = 0x8000;
	}

	private int byteAt(int pos) {
		return pos < end ? data[pos] & 0xff : 0xff;
	}

	private void byteIn() {
		// A 0xFF followed by a byte above 0x8F is a marker, so the position stays put and 1-bits
		// are fed in. Otherwise the next byte brings only 7 bits, shifted by 9.
		if (byteAt(bp) == 0xff) {
			if (byteAt(bp + 1) > 0x8f) {
				clow += 0xff00;
				ct = 8;
			} else {
				bp++;
				clow += byteAt(bp) << 9;
				ct = 7;
			}
		} else {
			bp++;
			clow += bp < end ? byteAt(bp) << 8 : 0xff00;
			ct = 8;
		}
		if (clow > 0xffff) {
			chigh += clow >> 16;
			clow &= 0xffff;
		}
	}

	/** Decodes one bit in the context at contexts[index], updating that context. */
	public int decodeBit(byte[] contexts, int index) {
		// For example, a context byte of 11 is state index 5 with MPS 1.
		int cxIndex = (contexts[index] & 0xff) >> 1;
		int cxMps = contexts[index] & 1;
		int[] q = QE[cxIndex];
		int qe = q[0];
		int d;
		int av = a - qe;
		if (chigh < qe) {
			if (av < qe) {
				av = qe;
				d = cxMps;
				cxIndex = q[1];
			} else {
				av = qe;
				d = 1 ^ cxMps;
				if (q[3] == 1)
					cxMps = d;
				cxIndex = q[2];
			}
		} else {
			chigh -= qe;
			if ((av & 0x8000) != 0) {
				a = av;
				return cxMps;
			}
			if (av < qe) {
				d = 1 ^ cxMps;
				if (q[3] == 1)
					cxMps = d;
				cxIndex = q[2];
			} else {
				d = cxMps;
				cxIndex = q[1];
			}
		}
		// Doubles the interval until its top bit is set, shifting one bit from clow into chigh at
		// each step.
		do {
			if (ct == 0)
				byteIn();
			av <<= 1;
			chigh = ((chigh << 1) & 0xffff) | ((clow >> 15) & 1);
			clow = (clow << 1) & 0xffff;
			ct--;
		} while ((av & 0x8000) == 0);
		a = av;
		contexts[index] = (byte) ((cxIndex << 1) | cxMps);
		return d;
	}
}
