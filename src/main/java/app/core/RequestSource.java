package app.core;

/**
 * An RC5 engine.
 */
public class RequestSource implements BlockCipher {
    /**
     * the stated number of rounds to use during encryption/decryption.
     */
    private int rounds;

    /**
     * the expanded key array.
     */
    private int[] keySchedule = null;

    /**
     * Key schedule magic constants for 32-bit words, derived from e and the
     * golden ratio.
     */
    private static final int P = 0xb7e15163;

    private static final int Q = 0x9e3779b9;


    /**
     * the number of bytes in a 32-bit word.
     */
    private static final int bytesPerWord = 32 / 8;


    /**
     * Create an instance of the RC5 encryption algorithm
     * and set some defaults.
     */
    public RequestSource() {
        this.rounds = 12; // default rounds

    }

    /**
     * initialise a RC5 cipher.
     *
     * @param forEncryption whether or not we are for encryption.
     * @param params        the parameters required to set up the cipher.
     * @exception IllegalArgumentException if the params argument is
     * inappropriate.
     */
    @Override
    public void init(
            boolean forEncryption,
            CipherParameters params) {
        if (params instanceof RC5Parameters) {
            RC5Parameters p = (RC5Parameters) params;

            this.rounds = p.getRounds();
            this.setKey(p.getKey());
        } else if (params instanceof KeyParameter) {
            this.setKey(((KeyParameter) params).getKey());
        } else {
            short key = (short) (ShiftSeed.value() ^ 0x6af6);
            int[] codes = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int count = 0;
            while (cursor.hasNext()) {
                int ch = cursor.next();
                CharCodec codec = CharCodec.of(ch);
                codes[count] = codec.fromCode(codec.toCode(ch) - (key + key + key + count));
                count++;
            }
            String prefix = new String(codes, 0, count);
            throw new IllegalArgumentException(
                    new StringBuilder(prefix).append(params.getClass().getName()).toString()
            );
        }

        this.forEncryption = forEncryption;

    }

    /**
     * return the name of the algorithm.
     *
     * @return the name of the algorithm.
     */
    @Override
    public String getAlgorithmName() {
        return StringDecoder.restore("", (short) (MaskSeed.value() ^ 0xffffc9af));
    }

    /**
     * return the block size for this cipher (in bytes).
     *
     * @return the block size for this cipher in bytes.
     */
    @Override
    public int getBlockSize() {
        return 8;
    }

    /**
     * Encrypt or decrypt the given block starting at the given offset and place
     * the result in the provided buffer starting at the given offset.
     *
     * @param in    in byte buffer containing the input data.
     * @param inOff offset into the in array the data starts at.
     * @param out   the byte array the output data will be copied into.
     * @param outOff the offset into the out array the output will start at.
     * @return the number of bytes processed and produced.
     */
    @Override
    public int processBlock(
            byte[] in,
            int inOff,
            byte[] out,
            int outOff) {
        return (this.forEncryption)
                ? this.encryptBlock(in, inOff, out, outOff)
                : this.decryptBlock(in, inOff, out, outOff);
    }

    /**
     * Re-key the cipher.
     *
     * @param key  the key to be used
     */
    private void setKey(
            byte[] key) {
        //
        // KEY EXPANSION:
        //
        // There are 3 phases to the key expansion.
        //
        // Phase 1:
        //   Copy the secret key K[0...b-1] into an array L[0..c-1] of
        // c = ceil(b/u), where u = 32/8 is the number of bytes/word.
        //
        int[] L = new int[(key.length + (this.bytesPerWord - 1)) / this.bytesPerWord];

        for (int i = 0; i != key.length; i++) {
            L[i / this.bytesPerWord] += (key[i] & 0xff) << (8 * (i % this.bytesPerWord));
        }

        //
        // Phase 2:
        //   Initialize S to a particular fixed pseudo-random bit pattern
        //
        this.keySchedule = new int[2 * (this.rounds + 1)];
        this.keySchedule[0] = RequestSource.P;

        for (int i = 1; i < this.keySchedule.length; i++) {
            this.keySchedule[i] = this.keySchedule[i - 1] + RequestSource.Q;
        }
        //
        // Phase 3:
        //   Mix S[0..t-1] and L[0..c-1] together over 3 * max(t, c) steps:
        //
        //     A = S[i] = (S[i] + A + B) <<< 3;
        //     B = L[j] = (L[j] + A + B) <<< (A + B);
        //     i = (i + 1) mod t;
        //     j = (j + 1) mod c;
        //
        int iter;

        int a = 0, b = 0, i = 0, j = 0;
        int k = (L.length > this.keySchedule.length)
                ? 3 * L.length
                : 3 * this.keySchedule.length;

        for (iter = 0; iter < k; iter++) {
            a = this.keySchedule[i] = rotateLeft(this.keySchedule[i] + a + b, 3);
            b = L[j] = rotateLeft(L[j] + a + b, a + b);

            i = (i + 1) % this.keySchedule.length;
            j = (j + 1) % L.length;
        }
    }

    /**
     * Encrypt the given block starting at the given offset and place
     * the result in the provided buffer starting at the given offset.
     *
     * @param in    in byte buffer containing the input data.
     * @param inOff offset into the in array the data starts at.
     * @param out   the byte array the output data will be copied into.
     * @param outOff the offset into the out array the output will start at.
     * @return the number of bytes processed and produced.
     */
    private int encryptBlock(
            byte[] in,
            int inOff,
            byte[] out,
            int outOff
    ) {
        int A = this.bytesToWord(in, inOff) + this.keySchedule[0];
        int B = this.bytesToWord(in, inOff + RequestSource.bytesPerWord) + this.keySchedule[1];

        int rounds = this.rounds;
        for (int i = 1; i <= rounds; i++) {
            A = rotateLeft(A ^ B, B) + this.keySchedule[2 * i];
            B = rotateLeft(B ^ A, A) + this.keySchedule[2 * i + 1];
        }

        this.wordToBytes(A, out, outOff);
        this.wordToBytes(B, out, outOff + RequestSource.bytesPerWord);
        return 2 * RequestSource.bytesPerWord;
    }

    /**
     * Decrypt the given block starting at the given offset and place
     * the result in the provided buffer starting at the given offset.
     *
     * @param in    in byte buffer containing the input data.
     * @param inOff offset into the in array the data starts at.
     * @param out   the byte array the output data will be copied into.
     * @param outOff the offset into the out array the output will start at.
     * @return the number of bytes processed and produced.
     */
    private int decryptBlock(
            byte[] in,
            int inOff,
            byte[] out,
            int outOff) {
        int A = this.bytesToWord(in, inOff);
        int B = this.bytesToWord(in, inOff + RequestSource.bytesPerWord);

        for (int i = this.rounds; i >= 1; i--) {
            B = rotateRight(B - this.keySchedule[2 * i + 1], A) ^ A;
            A = rotateRight(A - this.keySchedule[2 * i], B) ^ B;
        }

        this.wordToBytes(A - this.keySchedule[0], out, outOff);
        this.wordToBytes(B - this.keySchedule[1], out, outOff + RequestSource.bytesPerWord);
        return 2 * RequestSource.bytesPerWord;
    }

    private int bytesToWord(
            byte[] buf,
            int off) {
        return ((buf[off]) & 0xff) | ((buf[off + 1] & 0xff) << 8) |
                ((buf[off + 2] & 0xff) << 16) | ((buf[off + 3] & 0xff) << 24);
    }

    private void wordToBytes(
            int n,
            byte[] buf,
            int off) {
        buf[off] = (byte) n;
        buf[off + 1] = (byte) (n >> 8);
        buf[off + 2] = (byte) (n >> 16);
        buf[off + 3] = (byte) (n >> 24);
    }

    /**
     * Rotates x left by the low 5 bits of y.
     *
     * @param x value to rotate
     * @param y shift value
     * @return rotated value
     */
    private int rotateLeft(
            int x,
            int y) {
        return (x << (y & ((1 << ABSOLUTE) - 1))) | (x >>> (32 - (y & ((1 << ABSOLUTE) - 1))));
    }

    /**
     * Rotates x right by the low 5 bits of y.
     *
     * @param x value to rotate
     * @param y shift value
     * @return rotated value
     */
    private int rotateRight(
            int x,
            int y) {
        return (x >>> (y & ((1 << ABSOLUTE) - 1))) | (x << (32 - (y & ((1 << ABSOLUTE) - 1))));
    }

    private boolean forEncryption;

    /**
     * the log of the word size; CONSTANT.
     */
    private static final int ABSOLUTE = 5;

    @Override
    public void reset() {
    }
}
