/*
 * Protects records by appending a MAC to the payload, padding to whole cipher blocks and
 * encrypting in place, then reverses and checks this on receipt. The constructor expands the
 * holder's key material into one pool and slices from it the MAC keys, cipher keys and IVs for
 * each direction, so the encrypt and decrypt paths never share a key.
 */
package app.core;

import java.io.IOException;
import java.security.SecureRandom;

public class BlockMacCipher implements MacCipher {
	public BlockCipher encryptor, decryptor;
	public MacEngine encryptMac, decryptMac;
	public KeyParamsHolder holder;

	public BlockMacCipher(KeyParamsHolder holder, BlockCipher encryptor, BlockCipher decryptor, Digest3 encryptDigest, Digest3 decryptDigest, int keySize) {
		super();
		this.holder = holder;
		this.encryptor = encryptor;
		this.decryptor = decryptor;
		
		// The pool must cover every slice taken below: e.g. keySize 16, both digests 20 bytes and
		// both blocks 16 bytes give 32 + 40 + 32 = 104 bytes.
		int inputSize = keySize * 2 + encryptDigest.getDigestSize() + decryptDigest.getDigestSize() + encryptor.getBlockSize() + decryptor.getBlockSize();
		ByteBlobs blobs = holder.getBlobs();
		byte[] ret = blobs.primary;
		
		byte[] keyBytes = KeyDerivation.deriveKey(blobs.tertiary, blobs.secondary);
		
		short s = (short) (SeedSource.value() ^ 0xffffcf11);
		short s1 = (short) (SeedSource.value() ^ 0xffffaeff);
		int[] is = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int i = 0;
		while (reader.hasNext()) {
			int codePoint = reader.next();
			CharShifter shifter = CharShifter.of(codePoint);
			is[i] = shifter.fromValue(shifter.toValue(codePoint) - (s + i) - s1);
			i++;
		}
		byte[] expanded = KeyDerivation.deriveKeyMaterial(ret, new String(is, 0, i), keyBytes, inputSize);
		
		this.encryptMac = new MacEngine(encryptDigest, expanded, 0, encryptDigest.getDigestSize());
		int byteCount = encryptDigest.getDigestSize() + 0;
		this.decryptMac = new MacEngine(decryptDigest, expanded, byteCount, decryptDigest.getDigestSize());
		// Pool layout: encrypt MAC key at 0, decrypt MAC key right after it, encrypt key at
		// offset, decrypt key at offset + keySize, encrypt IV at offset + 2 * keySize, and decrypt
		// IV one encrypt block after that.
		int offset = byteCount + decryptDigest.getDigestSize();
		this.initCipher(true, encryptor, expanded, keySize, offset, offset + keySize * 2);
		offset += keySize;
		this.initCipher(false, decryptor, expanded, keySize, offset, offset + keySize + encryptor.getBlockSize());
	}
	
	public int randomPadLength(SecureRandom rand, int limit) {
		// A count of k or more trailing zero bits occurs with probability 2^-k, so little extra
		// padding is most likely; a zero draw gives 32 before the cap.
		int i = trailingZeroBits(rand.nextInt());
		
		return Math.min(i, limit);
	}
	
	/**
	 * Binary search that halves the step each time: e.g. x = 8 takes n from 31 to 15, 7 and 3, the
	 * final bit term is 0, and the result is 3.
	 */
	public int trailingZeroBits(int x) {
        if (x == 0) return Integer.SIZE;

        int y;
        int n = 31;
        y = x <<16; if (y != 0) { n -= 16; x = y; }
        y = x << 8; if (y != 0) { n -= 8;  x = y; }
        y = x << 4; if (y != 0) { n -= 4;  x = y; }
        y = x << 2; if (y != 0) { n -= 2;  x = y; }
        return n - ((x << 1) >>> 31);
    }

	@Override
	public byte[] encrypt(short type, byte[] packet, int offset, int len) {
		int blockSize = this.encryptor.getBlockSize();
		// Smallest padding that makes payload + MAC + length byte a whole number of blocks, or a
		// full block if already aligned: e.g. block 16, MAC 20, len 10 gives 31 % 16 = 15, so
		// padLen 1 and a 32-byte record.
		int padLen = blockSize - (this.encryptMac.getMacLength() + len + 1) % blockSize;
		// Caps the random extra blocks so padLen stays at most 255 and fits in the single length
		// byte.
		int maxBlocks = (0xFF - padLen) / blockSize;
		padLen += this.randomPadLength(this.holder.getRandom(), maxBlocks) * blockSize;
		int packetLen = len + this.encryptMac.getMacLength() + (padLen) + 1;
		byte[] data = new byte[packetLen];
		System.arraycopy(packet, offset, data, 0, len);
		byte[] mac = this.encryptMac.computeMac(type, packet, offset, len);
		System.arraycopy(mac, 0, data, len, mac.length);
		offset = len + mac.length;
		
		// Writes padLen + 1 bytes all equal to padLen; the last is the length byte that decrypt
		// reads.
		for(int i = 0; i <= padLen; i++) {
			data[i + offset] = (byte) padLen;
		}
		
		for(int i = 0; i < packetLen; i+= blockSize) {
			this.encryptor.processBlock(data, i, data, i);
		}
	
		
		return data;
	}

	@Override
	public byte[] decrypt(short type, byte[] data, int offset, int len) throws IOException {
		int maclen = this.decryptMac.getMacLength();
		int blockSize = this.decryptor.getBlockSize();
		
		if (len < maclen + 1) {
			throw new ErrorCodeException2((short) 50);
		} else if (len % blockSize != 0) {
			throw new ErrorCodeException2((short) 21);
		}
		
		for(int i = 0; i < len; i+= blockSize) {
			this.decryptor.processBlock(data, i + offset, data, i + offset);
		}

		int paddingLength = data[offset + len - 1] & 0xFF;
		int payload_length;
		boolean invalid = false;
		
		// Every padding byte is checked with no early exit, and bad padding is treated as zero
		// length while the MAC is still checked, so padding and MAC failures both end in code 20.
		if(paddingLength <= len - maclen - 1) {
			byte check = 0;
			int i = offset + len - 1 - paddingLength;
			
			while(i < offset + len - 1) {
				check |= data[i] ^ (byte) paddingLength;
				i++;
			}
			if(check != 0) {
				invalid = true;
				paddingLength = 0;
			}
		} else {
			invalid = true;
			paddingLength = 0;
		}
		
		payload_length = len - maclen - 1 - paddingLength;
		byte[] computed = this.decryptMac.computeMac(type, data, offset, payload_length);
		byte[] existing = new byte[computed.length];
		System.arraycopy(data, offset + payload_length, existing, 0, computed.length);
		
		if (!ArrayUtil.areEqual(computed, existing)) {
			invalid = true;
		}
		
		if (invalid) {
			throw new ErrorCodeException2((short) 20);
		}
		
		byte[] ret = new byte[payload_length];
		System.arraycopy(data, offset, ret, 0, payload_length);
		return ret;
	}
	
	public void initCipher(boolean encryption, BlockCipher cipher, byte[] pool, int keyLen, int offset, int ivOff) {
		KeyParameter key = new KeyParameter(pool, offset, keyLen);
		KeyWithIv keyIv = new KeyWithIv(key, pool, ivOff, cipher.getBlockSize());
		cipher.init(encryption, keyIv);
	}

}
