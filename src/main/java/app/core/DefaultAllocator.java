/*
 * Runs a 64-bit block cipher through the BlockCipher interface. init expands the key into 52
 * 16-bit subkeys and inverts them for decryption. processBlock applies eight rounds of
 * multiplication modulo 65537, addition modulo 65536 and XOR to one 8-byte block. init must run
 * before processBlock, and one routine serves both directions because only the subkeys differ.
 */
package app.core;

public class DefaultAllocator implements BlockCipher {
    public static final int BLOCK_SIZE = 8;
    private static final int MASK_16BIT = 65535;
    private static final int MODULUS_65537 = 65537;
    /**
     * Stays null until init, then holds the schedule for whichever direction init selected.
     */
    private int[] subKeys = null;

    private int[] expandKeySchedule(byte[] key) {
        int i;
        int length = key.length;
        // Shorter keys are left-padded with zeros to 16 bytes; only the first 16 bytes of a longer
        // key are read.
        if (length < 16) {
            byte[] tmp = new byte[16];
            System.arraycopy(key, 0, tmp, tmp.length - key.length, key.length);
            key = tmp;
        }
        int[] expanded = new int[52];
        for (i = 0; i < 8; i++) {
            expanded[i] = readShort(key, i * 2);
        }
        // Each later word joins the low 7 bits of one earlier word, shifted up 9, with the top 9
        // bits of another. For i=8 that is expanded[1] and expanded[2]. At positions 6 and 7 of
        // each group of eight the source offsets change so reads stay inside the previous block of
        // eight.
        for (i = 8; i < 52; i++) {
            int flag = i & 7;
            if (flag < 6) {
                expanded[i] = ((expanded[i - 7] & 127) << 9 | expanded[i - 6] >> 7) & MASK_16BIT;
            } else if (flag == 6) {
                expanded[i] = ((expanded[i - 7] & 127) << 9 | expanded[i - 14] >> 7) & MASK_16BIT;
            } else {
                expanded[i] = ((expanded[i - 15] & 127) << 9 | expanded[i - 14] >> 7) & MASK_16BIT;
            }
        }
        return expanded;
    }

    // Multiplication modulo 65537, where 0 stands for 65536.
    private int mulMod(int x, int y) {
        int result;
        // Because 65536 is congruent to -1, a zero operand gives 65537 - y. For example, x=0 and
        // y=1 give 65536, which masks back to 0, meaning 65536 again.
        if (x == 0) {
            result = 65537 - y;
        } else if (y == 0) {
            result = 65537 - x;
        } else {
            // The product may exceed the signed int range, so >>> reads the high half unsigned.
            // Since 65536 is congruent to -1, high*65536+low reduces to low-high, plus 1 when that
            // goes negative. For example, low 5 and high 3 give 2.
            int product = x * y;
            int low = product & MASK_16BIT;
            int high = product >>> 16;
            result = low - high + (low < high ? 1 : 0);
        }
        return result & MASK_16BIT;
    }

    private int readShort(byte[] v, int off) {
        return ((v[off] << 8) & 65280) + (v[off + 1] & 255);
    }

    private void writeShort(int x, byte[] out, int outOff) {
        out[outOff] = (byte) (x >>> 8);
        out[outOff + 1] = (byte) x;
    }

    private int[] prepareKey(boolean encrypting, byte[] key) {
        if (encrypting) {
            return expandKeySchedule(key);
        }
        return invertKeySchedule(expandKeySchedule(key));
    }

    // Multiplicative inverse modulo 65537 (extended Euclid).
    private int modInverse(int a) {
        // 0 (standing for 65536, which is -1) and 1 are their own inverses.
        if (a < 2) {
            return a;
        }
        int t1 = 65537 / a;
        int y = 65537 % a;
        int t0 = 1;
        while (y != 1) {
            int q = a / y;
            a %= y;
            t0 = (t0 + (t1 * q)) & MASK_16BIT;
            if (a == 1) {
                return t0;
            }
            q = y / a;
            y %= a;
            t1 = (t1 + (t0 * q)) & MASK_16BIT;
        }
        // Worked case: a=2 gives t1=32768 and y=1, so the loop is skipped and (1-32768) masked is
        // 32769. 2*32769=65538 is congruent to 1.
        return (1 - t1) & MASK_16BIT;
    }

    public int additiveInverse(int a) {
        // Negation modulo 65536, so 1 maps to 65535 and 0 stays 0.
        return (0 - a) & MASK_16BIT;
    }

    // Builds the decryption sub-keys from the encryption schedule, filled from the end.
    private int[] invertKeySchedule(int[] key) {
        // Rounds are emitted in reverse. Multiplicative keys are inverted and additive keys
        // negated. For the inner rounds the two additive keys swap places, but not for the first
        // and last groups. The two mixing keys of each round are copied unchanged.
        int[] x = new int[52];
        int t1 = modInverse(key[0]);
        int t2 = additiveInverse(key[1]);
        int t3 = additiveInverse(key[2]);
        x[51] = modInverse(key[3]);
        x[50] = t3;
        x[49] = t2;
        int outOff = 48;
        x[48] = t1;
        int keyOff = 4;
        for (int round = 1; round < BLOCK_SIZE; round++) {
            t1 = key[keyOff++];
            t2 = key[keyOff++];
            x[--outOff] = t2;
            x[--outOff] = t1;
            t1 = modInverse(key[keyOff++]);
            t2 = additiveInverse(key[keyOff++]);
            t3 = additiveInverse(key[keyOff++]);
            int t4 = modInverse(key[keyOff++]);
            x[--outOff] = t4;
            x[--outOff] = t2;
            x[--outOff] = t3;
            x[--outOff] = t1;
        }
        t1 = key[keyOff++];
        t2 = key[keyOff++];
        x[--outOff] = t2;
        x[--outOff] = t1;
        t1 = modInverse(key[keyOff++]);
        t2 = additiveInverse(key[keyOff++]);
        t3 = additiveInverse(key[keyOff++]);
        int t4 = modInverse(key[keyOff]);
        x[--outOff] = t4;
        x[--outOff] = t3;
        x[--outOff] = t2;
        x[--outOff] = t1;
        return x;
    }

    private void cipherBlock(int[] subKeys, byte[] in, int inOff, byte[] out, int outOff) {
        // The block is read as four big-endian 16-bit words.
        int x1 = readShort(in, inOff);
        int x2 = readShort(in, inOff + 2);
        int x3 = readShort(in, inOff + 4);
        int x4 = readShort(in, inOff + 6);
        int keyOff = 0;
        for (int i = 0; i < BLOCK_SIZE; i++) {
            int a = mulMod(x1, subKeys[keyOff++]);
            x2 = (x2 + subKeys[keyOff++]) & MASK_16BIT;
            x3 = (x3 + subKeys[keyOff++]) & MASK_16BIT;
            int d = mulMod(x4, subKeys[keyOff++]);
            // m and b form the multiply-add step that makes every output word depend on all four
            // inputs.
            int m = mulMod(x3 ^ a, subKeys[keyOff++]);
            int b = mulMod(((x2 ^ d) + m) & MASK_16BIT, subKeys[keyOff++]);
            int t1 = (m + b) & MASK_16BIT;
            x1 = a ^ b;
            x4 = d ^ t1;
            int t2 = t1 ^ x2;
            // x2 and x3 end each round swapped, so the output step writes x3 second and x2 third,
            // undoing the last swap.
            x2 = b ^ x3;
            x3 = t2;
        }
        writeShort(mulMod(x1, subKeys[keyOff]), out, outOff);
        // writeShort keeps only the low 16 bits, so these additions need no explicit mask.
        writeShort(x3 + subKeys[keyOff + 1], out, outOff + 2);
        writeShort(x2 + subKeys[keyOff + 2], out, outOff + 4);
        writeShort(mulMod(x4, subKeys[keyOff + 3]), out, outOff + 6);
    }

    @Override
    public void init(boolean forEncryption, CipherParameters params) {
        // Only a KeyParameter is accepted; any other type raises IllegalArgumentException with
        // that type's class name appended.
        if (params instanceof KeyParameter) {
            this.subKeys = prepareKey(forEncryption, ((KeyParameter) params).getKey());
            return;
        }
        StringBuilder message = new StringBuilder().append(StringDecoder.decodeString("", (short) (KeyProvider.nextInt() ^ 13264), (short) (KeyProvider.nextInt() ^ 13662))).append(params.getClass().getName());
        throw new IllegalArgumentException(message.toString());
    }

    @Override
    public String getAlgorithmName() {
        short key = (short) (KeyProviderD.nextLong() ^ 0xfffff8e8);
        int[] chars = new int["".length()];
        StringCursor cursor = new StringCursor("");
        int i = 0;
        while (cursor.hasNext()) {
            int c = cursor.next();
            CharMapper mapper = CharMapper.of(c);
            chars[i] = mapper.fromValue(key + i + mapper.toValue(c));
            i++;
        }
        return new String(chars, 0, i);
    }

    @Override
    public int getBlockSize() {
        return BLOCK_SIZE;
    }

    @Override
    public int processBlock(byte[] in, int inOff, byte[] out, int outOff) {
        // Both the input and the output must have 8 bytes available from their offsets, and a
        // processed block reports 8.
        if (this.subKeys == null) {
            short key = (short) (KeyProviderD.nextLong() ^ 0xffff8b18);
            short key2 = (short) (KeyProviderD.nextLong() ^ 0xffffb138);
            int[] chars = new int["".length()];
            StringCursor cursor = new StringCursor("");
            int i = 0;
            while (cursor.hasNext()) {
                int c = cursor.next();
                CharMapper mapper = CharMapper.of(c);
                chars[i] = mapper.fromValue(mapper.toValue(c) - (key + i) + key2);
                i++;
            }
            throw new IllegalStateException(new String(chars, 0, i));
        } else if (inOff + BLOCK_SIZE <= in.length) {
            if (outOff + BLOCK_SIZE <= out.length) {
                cipherBlock(this.subKeys, in, inOff, out, outOff);
                return BLOCK_SIZE;
            }
            throw new DataLengthException(StringDecoder.decodeMessage("", (short) (KeyProviderD.nextLong() ^ -7518)));
        } else {
            throw new DataLengthException(StringDecoder.decodeName("", (short) (KeyProvider.nextInt() ^ 10071)));
        }
    }

    /**
     * Nothing carries over between blocks, because cipherBlock keeps all round state in locals.
     */
    @Override
    public void reset() {
    }
}
