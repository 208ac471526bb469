/*
 * Signs and verifies messages with an asymmetric cipher, embedding as much of the message as fits
 * inside the signature block so verify can recover it. update and updateByte fill bufferBytes
 * first and pass any overflow to the digest. doFinal hashes that overflow, then hashes the bit
 * length, the buffered bytes, that hash and a salt. It masks the padded message and salt with a
 * digest-based mask, appends the hash and trailer, and runs the block through the cipher. verify
 * reverses these steps and compares hashes; init must run before any update, since it sizes
 * bufferBytes and workBlock from the key.
 */
package app.core;

import java.security.SecureRandom;

public class BlockPaddingEncoder
    implements BlockCipher2
{
    /**
     * Two-byte trailer values, written as the last two block bytes with the high byte first; the
     * constructor and verify tie each one to a single digest class.
     */
    public static final int TRAILER_LEGACY_B = 13260;

    /** Single-byte trailer value (0xBC). */
    public static final int TRAILER_SHORT = 0xBC;
    /**
     * Message bytes recovered by the last successful verify; reset zeroes and drops it, and a
     * failed hash check zeroes it but leaves the array in place.
     */
    private byte[]              recoveredMessage;
    /**
     * Leading message bytes to be embedded in the block; its length, set in init, is the most the
     * block can carry.
     */
    private byte[]              bufferBytes;

    public static final int TRAILER_LEGACY_A = 13004;
    public static final int TRAILER_LEGACY_C = 12748;
    private AsymmetricCipher cipher;
    private Digest3        digest;
    private int                 saltLength;
    /**
     * Either TRAILER_SHORT or one of the two-byte values; it decides whether one or two bytes at
     * the end of the block are reserved.
     */
    private int                 trailerType;
    private SecureRandom        random;

    /**
     * Bit length of the key prime from init; (keyBits + 7) / 8 bytes is the block size used by
     * doFinal and verify.
     */
    private int                 keyBits;
    /**
     * Set by verify when the 0x01 separator lies after index 0, meaning padding bytes came before
     * the recovered message.
     */
    private boolean             prefixed;
    /**
     * Fixed salt taken from a ParametersWithIV in init; when null, doFinal draws a fresh salt of
     * saltLength bytes from random.
     */
    private byte[]              extraBytes;
    private int digestLength;
    /**
     * Number of bytes of bufferBytes in use; bytes beyond its capacity go straight to the digest.
     */
    private int bufferLength;
    /**
     * Scratch block of the key's byte length that doFinal fills and then zeroes after each
     * signature.
     */
    private byte[]              workBlock;

    /**
     * Writes value big-endian into the first 8 bytes of ret; used to feed the message bit length
     * to the digest.
     */
    private void packLong(long value, byte[] ret)
    {
        ret[0] = (byte)(value >>> 56);
        ret[1] = (byte)(value >>> 48);
        ret[2] = (byte)(value >>> 40);
        ret[3] = (byte)(value >>> 32);
        ret[4] = (byte)(value >>> 24);
        ret[5] = (byte)(value >>> 16);
        ret[6] = (byte)(value >>> 8);
        ret[7] = (byte)value;
    }

    /**
     * Zeroes every byte so buffered message and block contents do not linger in memory.
     */
    private void clearArray(byte[] bts)
    {
        for (int i = 0; i != bts.length; i++)
        {
            bts[i] = 0;
        }
    }

    /**
     * Create a signature calculator for the passed in message.
     * <p>
     * The salt length is fixed.
     *
     * @param cipher    the cipher to be used.
     * @param digest    the digest to use.
     * @param saltLength the length of the salt to be used in the signature.
     */
    public BlockPaddingEncoder(
        AsymmetricCipher cipher,
        Digest3        digest,
        int                 saltLength)
    {
        // Passes false, so the trailer is chosen from the digest class.
        this(cipher, digest, saltLength, false);
    }

    /**
     * Create a signature calculator for the passed in message, choosing the trailer type.
     *
     * @param cipher    the cipher to be used.
     * @param digest    the digest to use.
     * @param saltLength the length of the salt to be used in the signature.
     * @param trailer   true to use the single-byte trailer, false to pick the trailer from the digest.
     */
    public BlockPaddingEncoder(
        AsymmetricCipher cipher,
        Digest3        digest,
        int                 saltLength,
        boolean             trailer)
    {
        this.cipher = cipher;
        this.digest = digest;
        this.digestLength = digest.getDigestSize();
        this.saltLength = saltLength;

        // The single-byte trailer wins whenever it is requested; otherwise the digest's class
        // picks a two-byte trailer, and any other digest class makes the constructor throw
        // IllegalArgumentException.
        if (trailer == true)
        {
            this.trailerType = TRAILER_SHORT;
        }
        else if (digest instanceof DefaultDigest)
        {
            this.trailerType = TRAILER_LEGACY_B;
        }
        else if (digest instanceof DigestTypeB)
        {
            this.trailerType = TRAILER_LEGACY_C;
        }
        else if (digest instanceof DigestTypeC)
        {
            this.trailerType = TRAILER_LEGACY_A;
        }
        else
        {
            // decode the exception message
			short obf = (short)(KeyProvider.nextInt() ^ 0x3cb0); final short obf4 = (short)(KeyProvider.nextInt() ^ 0x1c46); int[] codePoints = new int["".length()]; CodePointReader reader = new CodePointReader(""); int idx = 0; while (reader.hasMore()) {
		int cp = reader.nextCodePoint(); CharDecoder obfu = CharDecoder.forCodePoint(cp); codePoints[idx] = obfu.transform(obf + idx + obfu.shiftFor(cp) + obf4); idx++; } String message = new String(codePoints, 0, idx); throw new IllegalArgumentException(message);
        }
    }

    /**
     * Return the message recovered by the last verification, null if there is none.
     *
     * @return the recovered message, or null.
     */
    @Override
    public byte[] getRecoveredMessage()
    {
        return recoveredMessage;
    }

    /**
     * Initialise the signer for encoding or decoding.
     *
     * <p><code>params</code> may carry a random source, a fixed salt, or just the key. When the key is
     * passed alone for encoding, a new {@link SecureRandom} is created internally.</p>
     */
    @Override
    public void init(
        boolean             forEncryption,
        CipherParameters params)
    {
        DhParams kParam;
        int              lengthOfSalt;

        // Starts from the configured salt length; only a fixed salt from ParametersWithIV
        // overrides it.
        lengthOfSalt = saltLength;

        // With a RandomDelegate the key is its delegate, and when signing, its random source
        // supplies the salts.
        if (params instanceof RandomDelegate)
        {
            RandomDelegate p = (RandomDelegate)params;
            
            kParam = (DhParams)p.getDelegate();
            if (forEncryption)
            {
                random = p.getRandom();
            }
        }
        else if (params instanceof ParametersWithIV)
        {
            ParametersWithIV p = (ParametersWithIV)params;

            kParam = (DhParams)p.getParameters();
            extraBytes = p.getIV();
            lengthOfSalt = extraBytes.length;

            // A fixed salt must be exactly saltLength bytes long, otherwise
            // IllegalArgumentException is thrown.
            if (extraBytes.length != saltLength)
            {
                // decode the exception message
				short obf = (short)((KeySourceD.nextValue()) ^ 0xffffeffb); int[] codePoints = new int["".length()]; CodePointReader reader = new CodePointReader(""); int idx = 0; while (reader.hasMore()) {
		int cp = reader.nextCodePoint(); CharDecoder obfu = CharDecoder.forCodePoint(cp); codePoints[idx] = obfu.transform(obf + idx + obfu.shiftFor(cp)); idx++; } String message = new String(codePoints, 0, idx); throw new IllegalArgumentException(message);
            }
        }
        else
        {
            // Otherwise params must itself be the DhParams key; for signing, a new SecureRandom
            // supplies the salts.
            kParam = (DhParams)params;
            if (forEncryption)
            {
                // Use default source of randomness.
                random = new SecureRandom();
            }
        }

        cipher.init(forEncryption, kParam);

        keyBits = kParam.getPrime().bitLength();

        // Block size in whole bytes: a 1024-bit prime gives 128, and a 1025-bit prime gives 129.
        this.workBlock = new byte[(keyBits + 7) / 8];
        if (trailerType == TRAILER_SHORT)
        {
            // Room left for message bytes after the hash, the salt, the 0x01 separator and one
            // trailer byte. With a 128-byte block, a 20-byte digest and a 20-byte salt that is
            // 128-20-20-1-1 = 86.
            bufferBytes = new byte[ workBlock.length - digest.getDigestSize() - lengthOfSalt - 1 - 1];
        }
        else
        {
            // Reserves two trailer bytes instead of one, so the same example gives 85.
            bufferBytes = new byte[ workBlock.length - digest.getDigestSize() - lengthOfSalt - 1 - 2];
        }

        // reset then clears the digest, the new buffer and any message recovered earlier.
        reset();
    }

    /**
     * clear possible sensitive data
     */
    @Override
    public void reset()
    {
        // Leaves the salt source, the fixed salt and the key untouched; only init changes those.
        digest.reset();
        bufferLength = 0;

        if (bufferBytes != null)
        {
        	clearArray(bufferBytes);
        }

        if (recoveredMessage != null)
        {
        	clearArray(recoveredMessage);

            recoveredMessage = null;
        }

        prefixed = false;
    }

    /**
     * generate a signature for the loaded message using the key we were
     * initialised with.
     */
    @Override
    public byte[] doFinal()
        throws CipherException
    {
        // First hashes only the bytes that overflowed bufferBytes, since updates past the buffer
        // went straight to the digest.
        byte[] throwAway = new byte[digest.getDigestSize()];

        digest.doFinal(throwAway, 0);

        // The second hash covers, in order, the 8-byte big-endian bit length of the buffered
        // bytes, the buffered bytes, the overflow hash and the salt; verify rebuilds it in the
        // same order.
        byte[] c = new byte[8];
        packLong(bufferLength * 8, c);

        digest.update(c, 0, c.length);
        digest.update(bufferBytes, 0, bufferLength);

        digest.update(throwAway, 0, throwAway.length);

        byte[] salt;
        // A fixed salt from init is reused for every signature; otherwise each signature gets
        // fresh random bytes.
        if (extraBytes != null)
        {
            salt = extraBytes;
        }
        else
        {
            salt = new byte[saltLength];
            random.nextBytes(salt);
        }

        digest.update(salt, 0, salt.length);

        byte[] hash = new byte[digest.getDigestSize()];
        digest.doFinal(hash, 0);

        int off;

        // Places 0x01 right before the buffered bytes and the salt so that they end just where the
        // hash begins. Example: a 128-byte block, 10 buffered bytes, a 20-byte salt and digest and
        // a single-byte trailer give off = 128-10-20-20-1-1 = 76, the message at 77..86 and the
        // salt at 87..106.
        if (trailerType == TRAILER_SHORT)
        {
            off = workBlock.length - bufferLength - salt.length - digestLength - 1 - 1;

            workBlock[off] = 0x01;

            System.arraycopy(bufferBytes, 0, workBlock, off + 1, bufferLength);
            System.arraycopy(salt, 0, workBlock, off + 1 + bufferLength, salt.length);

        }
        else
        {
            // Same layout shifted one byte left for the two-byte trailer. Bytes before off are
            // zero, because workBlock is new after init and zeroed after each doFinal.
            off = workBlock.length - bufferLength - salt.length - digestLength - 2 - 1;

            workBlock[off] = 0x01;

            System.arraycopy(bufferBytes, 0, workBlock, off + 1, bufferLength);
            System.arraycopy(salt, 0, workBlock, off + 1 + bufferLength, salt.length);
        }

        // The mask covers everything before the hash, index 0 through 106 in the example. It is
        // derived from the hash itself, so verify can regenerate it from the block.
        byte[] dbMask = generateMask(hash, 0, hash.length, workBlock.length - digestLength - (trailerType == TRAILER_SHORT ? 1 : 2));

        for (int i = 0; i != dbMask.length; i++)
        {
            workBlock[i] ^= dbMask[i];
        }

        // The hash and trailer are written after masking so they stay readable for verify.
        if (trailerType == TRAILER_SHORT)
        {
            System.arraycopy(hash, 0, workBlock, workBlock.length - digestLength - 1, digestLength);
            workBlock[workBlock.length - 1] = (byte)TRAILER_SHORT;
        }
        else
        {
            System.arraycopy(hash, 0, workBlock, workBlock.length - digestLength - 2, digestLength);
            workBlock[workBlock.length - 2] = (byte)(trailerType >>> 8);
            workBlock[workBlock.length - 1] = (byte)trailerType;
        }

        //
        // clear the top bit so the block is positive
        //
        workBlock[0] &= 0x7f;

        // The cipher output is the signature; the buffer and block are then zeroed and
        // bufferLength reset so the next message starts empty.
        byte[] b = cipher.processBlock(workBlock, 0, workBlock.length);

        clearArray(bufferBytes);
        clearArray(workBlock);
        bufferLength = 0;

        return b;
    }

    /**
     * update the internal digest with the byte b
     */
    @Override
    public void updateByte(byte b)
    {
        // Fills bufferBytes first; once it is full, each further byte is hashed directly, and that
        // data becomes the overflow hash taken first in doFinal.
        if (bufferLength < bufferBytes.length)
        {
            bufferBytes[bufferLength++] = b;
        }
        else
        {
            digest.updateByte(b);
        }
    }

    /**
     * update the internal digest with the byte array in
     */
    @Override
    public void update(
        byte[] in,
        int inOff,
        int inLen)
    {
        // Copies bytes one at a time until the buffer is full, then hands the remainder to the
        // digest in a single call.
        while (inLen > 0 && bufferLength < bufferBytes.length)
        {
            this.updateByte(in[inOff]);

            inOff++;
            inLen--;
        }

        if (inLen > 0)
        {
            digest.update(in, inOff, inLen);
        }
    }

    /**
     * Builds a length-byte mask from digests of Z followed by a 4-byte big-endian counter starting
     * at 0. Example: length 107 with a 20-byte digest takes 5 full blocks (100 bytes) for counters
     * 0 to 4, then the first 7 bytes of the block for counter 5.
     */
    private byte[] generateMask(byte[] Z, int zOff, int zLen, int length)
    {
        byte[] mask = new byte[length];
        byte[] hashBuf = new byte[digestLength];
        byte[] C = new byte[4];
        int counter = 0;

        // Resetting discards any unfinished digest input, so callers must take the message hash
        // before calling this, as doFinal and verify do.
        digest.reset();

        while (counter < (length / digestLength))
        {
            packInt(counter, C);

            digest.update(Z, zOff, zLen);
            digest.update(C, 0, C.length);
            digest.doFinal(hashBuf, 0);

            System.arraycopy(hashBuf, 0, mask, counter * digestLength, digestLength);

            counter++;
        }

        if ((counter * digestLength) < length)
        {
            packInt(counter, C);

            digest.update(Z, zOff, zLen);
            digest.update(C, 0, C.length);
            digest.doFinal(hashBuf, 0);

            System.arraycopy(hashBuf, 0, mask, counter * digestLength, mask.length - (counter * digestLength));
        }

        return mask;
    }

    /**
     * Writes i big-endian into the first 4 bytes of bs.
     */
    private void packInt(int i, byte[] bs)
    {
        bs[0] = (byte)(i >>> 24);
        bs[1] = (byte)(i >>> 16);
        bs[2] = (byte)(i >>> 8);
        bs[3] = (byte)i;
    }

    /**
     * return true if the internal state represents the signature described
     * in the passed in array.
     */
    @Override
    public boolean verify(byte[] signature)
    {
        byte[] block;

        try
        {
            // Any failure of the cipher on the signature counts as an invalid signature, so verify
            // returns false instead of throwing.
            block = cipher.processBlock(signature, 0, signature.length);
        }
        catch (Exception e)
        {
            return false;
        }

        //
        // pad the block back to the full key length
        //
        if (block.length < (keyBits + 7) / 8)
        {
            // A shorter result is right-aligned in a zero-filled array of the key's byte length,
            // so every offset below counts from a block of that size.
            byte[] tmp = new byte[(keyBits + 7) / 8];

            System.arraycopy(block, 0, tmp, tmp.length - block.length, block.length);
            clearArray(block);
            block = tmp;
        }

        int tLen;

        // A final 0xBC byte selects the one-byte trailer; otherwise the last two bytes must form a
        // known trailer.
        if (((block[block.length - 1] & 0xff) ^ 0xbc) == 0)
        {
            tLen = 1;
        }
        else
        {
            int sigTrail = (block[block.length - 2] & 0xff) << 8 | (block[block.length - 1] & 0xff);
            // Each two-byte trailer is accepted only with its matching digest class, otherwise
            // IllegalStateException is thrown. An unknown value throws IllegalArgumentException
            // rather than returning false.
            switch (sigTrail)
            {
            case TRAILER_LEGACY_B:
                if (!(digest instanceof DefaultDigest))
                {
                    // decode the exception message
					short obf = (short)(KeyProviderD.nextLong() ^ 0xffffe5fa); final short obf4 = (short)(KeyProviderD.nextLong() ^ 0xffffebc0); int[] codePoints = new int["".length()]; CodePointReader reader = new CodePointReader(""); int idx = 0; while (reader.hasMore()) {
		int cp = reader.nextCodePoint(); CharDecoder obfu = CharDecoder.forCodePoint(cp); codePoints[idx] = obfu.transform(obfu.shiftFor(cp) - (obf + idx) - obf4); idx++; } String message = new String(codePoints, 0, idx); throw new IllegalStateException(message);
                }
                break;
            case TRAILER_LEGACY_A:
                if (!(digest instanceof DigestTypeC))
                {
                    // decode the exception message
					short obf = (short)(KeyProvider.nextInt() ^ 0x26fc); int[] codePoints = new int["".length()]; CodePointReader reader = new CodePointReader(""); int idx = 0; while (reader.hasMore()) {
		int cp = reader.nextCodePoint(); CharDecoder obfu = CharDecoder.forCodePoint(cp); codePoints[idx] = obfu.transform(obf + obf + idx + obfu.shiftFor(cp)); idx++; } String message = new String(codePoints, 0, idx); throw new IllegalStateException(message);
                }
                break;
            case TRAILER_LEGACY_C:
                if (!(digest instanceof DigestTypeB))
                {
                    throw new IllegalStateException(StringDecoder.decodeByShift("", (short)(KeyProvider.nextInt() ^ 0x2d28)));
                }
                break;
            default:
                throw new IllegalArgumentException(StringDecoder.decodeByKey("", (short)(KeyProviderD.nextLong() ^ 0xffff87e3)));
            }
            tLen = 2;
        }

        byte[] hash = new byte[digestLength];

        // Hash of the overflow bytes streamed into the digest, taken before generateMask resets
        // the digest.
        digest.doFinal(hash, 0);

        //
        // remove the mask
        //
        byte[] dbMask = generateMask(block, block.length - digestLength - tLen, digestLength, block.length - digestLength - tLen);

        // The mask is regenerated from the hash stored before the trailer and XORed back over the
        // data region, undoing the masking done in doFinal.
        for (int i = 0; i != dbMask.length; i++)
        {
            block[i] ^= dbMask[i];
        }

        // doFinal cleared the top bit after masking, so it is cleared again here to restore the
        // original padding and separator.
        block[0] &= 0x7f;

        //
        // find out how much padding we've got
        //
        int start = 0;

        // Scans for the first 0x01; any bytes before it are padding.
        for (; start != block.length; start++)
        {
            if (block[start] == 0x01)
            {
                break;
            }
        }

        // start now indexes the first message byte; in the earlier example the separator is at 76,
        // so start is 77.
        start++;

        //
        // no separator found before the end of the block
        //
        if (start >= block.length)
        {
        	clearArray(block);
            return false;
        }

        prefixed = start > 1;

        // The message runs from start up to the salt, which fills the rest of the masked region:
        // 107 - 77 - 20 = 10 bytes in the example.
        recoveredMessage = new byte[dbMask.length - start - saltLength];
        System.arraycopy(block, start, recoveredMessage, 0, recoveredMessage.length);

        // Recomputes the hash in the same order as doFinal: bit length, recovered message,
        // overflow hash, salt.
        byte[] c = new byte[8];
        packLong(recoveredMessage.length * 8, c);

        digest.update(c, 0, c.length);

        if (recoveredMessage.length != 0)
        {
            digest.update(recoveredMessage, 0, recoveredMessage.length);
        }

        digest.update(hash, 0, hash.length);

        digest.update(block, start + recoveredMessage.length, saltLength);

        byte[] h2 = new byte[digest.getDigestSize()];

        digest.doFinal(h2, 0);

        int off = block.length - tLen - h2.length;

        boolean isValid = true;

        // Compares every byte without stopping at the first difference; any mismatch fails the
        // check.
        for (int i = 0; i != h2.length; i++)
        {
            if (h2[i] != block[off + i])
            {
                isValid = false;
            }
        }

        clearArray(block);
        clearArray(h2);

        // On a mismatch the recovered message is zeroed and prefixed is cleared, so no partial
        // result is reported.
        if (!isValid)
        {
            prefixed = false;
            clearArray(recoveredMessage);
            return false;
        }

        // If bytes were also buffered through update, they must equal the recovered message,
        // otherwise verification fails.
        if (bufferLength != 0)
        {
            if (!matchesBuffer(bufferBytes, recoveredMessage))
            {
                clearArray(bufferBytes);
                return false;
            }

            bufferLength = 0;
        }

        clearArray(bufferBytes);
        return true;
    }

    /**
     * True only if bufferLength equals the message length and each message byte equals the buffer
     * byte at the same index; all bytes are compared.
     */
    private boolean matchesBuffer(byte[] buffer, byte[] message)
    {
        boolean bufferBool = bufferLength == message.length ? true : false;

        for (int i = 0; i != message.length; i++)
        {
            if (buffer[i] != message[i])
            {
                bufferBool = false;
            }
        }

        return bufferBool;
    }

    /**
     * Return whether padding preceded the separator in the last verified block.
     *
     * @return true if the separator was found after the first byte, false otherwise.
     */
    @Override
    public boolean isPrefixed()
    {
        return prefixed;
    }

	/**
	 * Always throws RuntimeException; salt randomness comes only from init.
	 */
	@Override
	public void setSeed(byte[] seed) throws StateException { throw new RuntimeException(StringDecoder.decodeKeyed("", (short)(KeyProviderD.nextLong() ^ 0xffffd16d), (short)(KeyProviderD.nextLong() ^ 0xffff9ad0))); }
}
