/*
 * Implements the RC4 stream cipher. The constructor runs key scheduling over keyLen bytes of key
 * starting at index skip. crypt generates keystream bytes and XORs them with the input, so the
 * same call encrypts and decrypts. counter and sum persist between crypt calls, so successive
 * calls continue one keystream and data must be processed in order.
 */
package com.solvalio.android.pdf.filter;

public class RC4Cipher implements Cloneable {
	private byte state[];
	private short counter;
	private short sum;

	public RC4Cipher(byte[] key, int skip, int keyLen) {
		state = new byte[256];
		counter = 0;
		sum = 0;
		short theByte;
		for (theByte = 0; theByte < 256; theByte++)
			state[theByte] = (byte) theByte;

		for (theByte = 0; theByte < 256; theByte++) {
			byte tmp = state[theByte];
			// Key and state bytes are signed, but the sum is still right modulo 256, and & 0xff
			// brings the index into 0..255.
			sum = (short) ((key[skip + counter] + tmp + sum) & 0xff);
			state[theByte] = state[sum];
			state[sum] = tmp;

			counter++;
			// Key bytes repeat cyclically: keyLen 5 uses key offsets skip to skip + 4, then skip
			// again.
			if (keyLen <= counter)
				counter = 0;
		}

		// Both indices restart at zero before the first keystream byte.
		counter = 0;
		sum = 0;
	}

	public synchronized void crypt(byte[] base, int basePos, byte buf[],
			int bufPos, int length) {
		while (length-- > 0) {
			byte tmp;
			counter = (short) (counter + 1 & 255);
			tmp = state[counter];
			sum = (short) ((sum + tmp) & 0xff);
			state[counter] = state[sum];
			state[sum] = tmp;
			// index of the keystream byte
			int keyIndex = (tmp + state[counter]) & 0xFF;
			// Each input byte is read before its output slot is written, so base and buf may be
			// the same array at the same positions.
			buf[bufPos++] = (byte) ((base[basePos++] ^ state[keyIndex]) & 0x00FF);
		}
	}

	public void crypt(byte[] base, byte[] buf) {
		crypt(base, 0, buf, 0, base.length);
	}

	public void crypt(byte[] base, byte[] buf, int length) {
		crypt(base, 0, buf, 0, length);
	}
}
