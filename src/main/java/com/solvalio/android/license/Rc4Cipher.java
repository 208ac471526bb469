/*
 * Runs the RC4 stream cipher: the constructor permutes a 256-byte state from the key, and each
 * transform XORs bytes with keystream that advances the shared state, so encryption and decryption
 * are one operation.
 */
package com.solvalio.android.license;

public class Rc4Cipher implements Cloneable {

	private byte[] state;
	private short iIndex;
	private short jIndex;

	private Rc4Cipher(byte[] state) {
		this.state = (byte[]) state.clone();
		this.iIndex = 0;
		this.jIndex = 0;
	}

	public Rc4Cipher(byte[] key, int beginIndex, int length) {
		state = new byte[256];
		iIndex = 0;
		jIndex = 0;
		short j = 0;
		short i = 0;

		for (i = 0; i < 256; i++)
			state[i] = (byte) i;

		for (i = 0; i < 256; i++) {
			byte aux = state[i];
			// Key bytes repeat cyclically over the length bytes from beginIndex, with iIndex
			// reused as the key position.
			j = (short) ((j + (key[beginIndex + iIndex] & 0xFF) + aux) & 0xFF);
			state[i] = state[j];
			state[j] = aux;

			iIndex++;
			if (length <= iIndex)
				iIndex = 0;
		}

		// Reset so keystream generation starts from i = j = 0.
		iIndex = 0;
		jIndex = 0;
	}

	public synchronized void transform(byte[] src, int srcIndex, byte[] dst, int dstIndex, int length) {
		while (length-- > 0) {
			iIndex = (short) ((iIndex + 1) & 0xFF);
			byte a = state[iIndex];
			jIndex = (short) ((jIndex + (a & 0xFF)) & 0xFF);
			byte b = state[iIndex] = state[jIndex];
			state[jIndex] = a;
			// Masking with 0xFF turns the signed byte sum into an index from 0 to 255.
			dst[dstIndex] = (byte) (src[srcIndex] ^ state[((a + b) & 0xFF)]);
			dstIndex++;
			srcIndex++;
		}
	}

	public void transform(byte[] src, byte[] dst) {
		transform(src, 0, dst, 0, src.length);
	}

	public void transformPartial(byte[] src, byte[] dst, int len) {
		transform(src, 0, dst, 0, len);
	}

	@Override
	public Object clone() {
		return new Rc4Cipher(this.state);
	}

}
