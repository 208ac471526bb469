/*
 * Computes a 64-byte digest by buffering input into 64-byte blocks and compressing each full block
 * into eight 64-bit chaining words. updateByte is the one path for data: it stores the byte, calls
 * processBlock when the buffer fills, and adds 8 bits to a byte-per-element counter. doFinal pads
 * with a 0x80 marker and zeros, puts the counter in the last block's second half, compresses,
 * writes the chaining words big-endian and resets. Compression uses eight byte-indexed tables
 * derived from SBOX and one round constant per round, all filled in the constructor.
 */
package app.core;

/**
 * 512-bit block hash: 64-byte blocks, 10 rounds of table-driven mixing over
 * eight 64-bit state words, and a 256-bit big-endian bit counter that is
 * appended to the final block as padding.
 */
public final class Digest512 implements Digest2 {
    private static final int
            HALF_BLOCK_SIZE = 32,
            BLOCK_SIZE = HALF_BLOCK_SIZE * 2,
            ROUND_COUNT = 10,
            REDUCTION_POLY = 0x11d,
            BUFFER_LENGTH = BLOCK_SIZE;

    /**
     * Index 0 stays zero; compress reads indexes 1 through 10, one per round.
     */
    private final long[] roundKeys = new long[ROUND_COUNT + 1];
    /**
     * Holds the partial block; bytes at and past bufferPos must stay zero because pad ORs its 0x80
     * marker in place.
     */
    private byte[] buffer = new byte[BUFFER_LENGTH];
    private int bufferPos = 0;
    /**
     * Message length in bits as 32 big-endian base-256 digits, each element kept within 0..255 by
     * incrementCounter.
     */
    private short[] counter = new short[HALF_BLOCK_SIZE];
    /**
     * Chaining value, all zero after construction or reset, updated by each compress.
     */
    private long[] hashState = new long[8];
    /**
     * Per-block key chain, seeded from hashState and remixed every round.
     */
    private long[] keyState = new long[8];
    private long[] roundState = new long[8];
    private long[] messageBlock = new long[8];
    /**
     * Message state being enciphered; holds the cipher output before the feed-forward into
     * hashState.
     */
    private long[] finalState = new long[8];

    private static final int[] SBOX = new int[256];
    static {
        SBOX[  0] =  24; SBOX[  1] =  35; SBOX[  2] = 198; SBOX[  3] = 232; SBOX[  4] = 135; SBOX[  5] = 184; SBOX[  6] =   1; SBOX[  7] =  79;
        SBOX[  8] =  54; SBOX[  9] = 166; SBOX[ 10] = 210; SBOX[ 11] = 245; SBOX[ 12] = 121; SBOX[ 13] = 111; SBOX[ 14] = 145; SBOX[ 15] =  82;
        SBOX[ 16] =  96; SBOX[ 17] = 188; SBOX[ 18] = 155; SBOX[ 19] = 142; SBOX[ 20] = 163; SBOX[ 21] =  12; SBOX[ 22] = 123; SBOX[ 23] =  53;
        SBOX[ 24] =  29; SBOX[ 25] = 224; SBOX[ 26] = 215; SBOX[ 27] = 194; SBOX[ 28] =  46; SBOX[ 29] =  75; SBOX[ 30] = 254; SBOX[ 31] =  87;
        SBOX[ 32] =  21; SBOX[ 33] = 119; SBOX[ 34] =  55; SBOX[ 35] = 229; SBOX[ 36] = 159; SBOX[ 37] = 240; SBOX[ 38] =  74; SBOX[ 39] = 218;
        SBOX[ 40] =  88; SBOX[ 41] = 201; SBOX[ 42] =  41; SBOX[ 43] =  10; SBOX[ 44] = 177; SBOX[ 45] = 160; SBOX[ 46] = 107; SBOX[ 47] = 133;
        SBOX[ 48] = 189; SBOX[ 49] =  93; SBOX[ 50] =  16; SBOX[ 51] = 244; SBOX[ 52] = 203; SBOX[ 53] =  62; SBOX[ 54] =   5; SBOX[ 55] = 103;
        SBOX[ 56] = 228; SBOX[ 57] =  39; SBOX[ 58] =  65; SBOX[ 59] = 139; SBOX[ 60] = 167; SBOX[ 61] = 125; SBOX[ 62] = 149; SBOX[ 63] = 216;
        SBOX[ 64] = 251; SBOX[ 65] = 238; SBOX[ 66] = 124; SBOX[ 67] = 102; SBOX[ 68] = 221; SBOX[ 69] =  23; SBOX[ 70] =  71; SBOX[ 71] = 158;
        SBOX[ 72] = 202; SBOX[ 73] =  45; SBOX[ 74] = 191; SBOX[ 75] =   7; SBOX[ 76] = 173; SBOX[ 77] =  90; SBOX[ 78] = 131; SBOX[ 79] =  51;
        SBOX[ 80] =  99; SBOX[ 81] =   2; SBOX[ 82] = 170; SBOX[ 83] = 113; SBOX[ 84] = 200; SBOX[ 85] =  25; SBOX[ 86] =  73; SBOX[ 87] = 217;
        SBOX[ 88] = 242; SBOX[ 89] = 227; SBOX[ 90] =  91; SBOX[ 91] = 136; SBOX[ 92] = 154; SBOX[ 93] =  38; SBOX[ 94] =  50; SBOX[ 95] = 176;
        SBOX[ 96] = 233; SBOX[ 97] =  15; SBOX[ 98] = 213; SBOX[ 99] = 128; SBOX[100] = 190; SBOX[101] = 205; SBOX[102] =  52; SBOX[103] =  72;
        SBOX[104] = 255; SBOX[105] = 122; SBOX[106] = 144; SBOX[107] =  95; SBOX[108] =  32; SBOX[109] = 104; SBOX[110] =  26; SBOX[111] = 174;
        SBOX[112] = 180; SBOX[113] =  84; SBOX[114] = 147; SBOX[115] =  34; SBOX[116] = 100; SBOX[117] = 241; SBOX[118] = 115; SBOX[119] =  18;
        SBOX[120] =  64; SBOX[121] =   8; SBOX[122] = 195; SBOX[123] = 236; SBOX[124] = 219; SBOX[125] = 161; SBOX[126] = 141; SBOX[127] =  61;
        SBOX[128] = 151;                  SBOX[130] = 207; SBOX[131] =  43; SBOX[132] = 118; SBOX[133] = 130; SBOX[134] = 214; SBOX[135] =  27;
        SBOX[136] = 181; SBOX[137] = 175; SBOX[138] = 106; SBOX[139] =  80; SBOX[140] =  69; SBOX[141] = 243; SBOX[142] =  48; SBOX[143] = 239;
        SBOX[144] =  63; SBOX[145] =  85; SBOX[146] = 162; SBOX[147] = 234; SBOX[148] = 101; SBOX[149] = 186; SBOX[150] =  47; SBOX[151] = 192;
        SBOX[152] = 222; SBOX[153] =  28; SBOX[154] = 253; SBOX[155] =  77; SBOX[156] = 146; SBOX[157] = 117; SBOX[158] =   6; SBOX[159] = 138;
        SBOX[160] = 178; SBOX[161] = 230; SBOX[162] =  14; SBOX[163] =  31; SBOX[164] =  98; SBOX[165] = 212; SBOX[166] = 168; SBOX[167] = 150;
        SBOX[168] = 249; SBOX[169] = 197; SBOX[170] =  37; SBOX[171] =  89; SBOX[172] = 132; SBOX[173] = 114; SBOX[174] =  57; SBOX[175] =  76;
        SBOX[176] =  94; SBOX[177] = 120; SBOX[178] =  56; SBOX[179] = 140; SBOX[180] = 209; SBOX[181] = 165; SBOX[182] = 226; SBOX[183] =  97;
        SBOX[184] = 179; SBOX[185] =  33; SBOX[186] = 156; SBOX[187] =  30; SBOX[188] =  67; SBOX[189] = 199; SBOX[190] = 252; SBOX[191] =   4;
        SBOX[192] =  81; SBOX[193] = 153; SBOX[194] = 109; SBOX[195] =  13; SBOX[196] = 250; SBOX[197] = 223; SBOX[198] = 126; SBOX[199] =  36;
        SBOX[200] =  59; SBOX[201] = 171; SBOX[202] = 206; SBOX[203] =  17; SBOX[204] = 143; SBOX[205] =  78; SBOX[206] = 183; SBOX[207] = 235;
        SBOX[208] =  60; SBOX[209] = 129; SBOX[210] = 148; SBOX[211] = 247; SBOX[212] = 185; SBOX[213] =  19; SBOX[214] =  44; SBOX[215] = 211;
        SBOX[216] = 231; SBOX[217] = 110; SBOX[218] = 196; SBOX[219] =   3; SBOX[220] =  86; SBOX[221] =  68; SBOX[222] = 127; SBOX[223] = 169;
        SBOX[224] =  42; SBOX[225] = 187; SBOX[226] = 193; SBOX[227] =  83; SBOX[228] = 220; SBOX[229] =  11; SBOX[230] = 157; SBOX[231] = 108;
        SBOX[232] =  49; SBOX[233] = 116; SBOX[234] = 246; SBOX[235] =  70; SBOX[236] = 172; SBOX[237] = 137; SBOX[238] =  20; SBOX[239] = 225;
        SBOX[240] =  22; SBOX[241] =  58; SBOX[242] = 105; SBOX[243] =   9; SBOX[244] = 112; SBOX[245] = 182; SBOX[246] = 208; SBOX[247] = 237;
        SBOX[248] = 204; SBOX[249] =  66; SBOX[250] = 152; SBOX[251] = 164; SBOX[252] =  40; SBOX[253] =  92; SBOX[254] = 248; SBOX[255] = 134;
    }

    // Column-parallel compression mix tables, one per byte position of a state word.
    // mixTableN[byte] = packed row contributions of the S-boxed byte at that position.
    private static final long[] mixTable0 = new long[256];
    private static final long[] mixTable1 = new long[256];
    private static final long[] mixTable2 = new long[256];
    private static final long[] mixTable3 = new long[256];
    private static final long[] mixTable4 = new long[256];
    private static final long[] mixTable5 = new long[256];
    private static final long[] mixTable6 = new long[256];
    private static final long[] mixTable7 = new long[256];

    /* Added to the counter for every absorbed byte (8 bits per byte) */
    private static final short[] roundConstants = new short[HALF_BLOCK_SIZE];
    static
    {
        // Only the last element is nonzero, so each absorbed byte adds 8 to the lowest counter
        // digit; after 32 bytes that digit reaches 256, which carries 1 into the next digit and
        // leaves 0.
        roundConstants[HALF_BLOCK_SIZE - 1] = 8;
    }

    public Digest512() {
        // For each byte, r is its S-box image and r2, r4, r8 are successive doublings in GF(2^8)
        // via reduce; r5 = r4 ^ r and r9 = r8 ^ r are the multiples by 5 and 9, since field
        // addition is XOR.
        for (int b = 0; b < 256; b++) {
            int r = SBOX[b];
            int r2 = reduce(r << 1);

            int r4 = reduce(r2 << 1);
            int r5 = r4 ^ r;

            int r8 = reduce(r4 << 1);
            int r9 = r8 ^ r;

            // Each table is the previous one rotated right by one byte, so mixTableN has the
            // column shift for byte position N built in, and byte N of mixTableN is always the
            // plain S-box value r.
            mixTable0[b] = packRow(r, r, r4, r, r8, r5, r2, r9);
            mixTable1[b] = packRow(r9, r, r, r4, r, r8, r5, r2);
            mixTable2[b] = packRow(r2, r9, r, r, r4, r, r8, r5);
            mixTable3[b] = packRow(r5, r2, r9, r, r, r4, r, r8);
            mixTable4[b] = packRow(r8, r5, r2, r9, r, r, r4, r);
            mixTable5[b] = packRow(r, r8, r5, r2, r9, r, r, r4);
            mixTable6[b] = packRow(r4, r, r8, r5, r2, r9, r, r);
            mixTable7[b] = packRow(r, r4, r, r8, r5, r2, r9, r);
        }
        // Entry 0 is never read by compress, whose round loop starts at 1.
        roundKeys[0] = 0L;
        for (int round = 1; round <= ROUND_COUNT; ++round) {
            // Since byte N of mixTableN is the S-box value, masking one byte from each of eight
            // consecutive entries packs SBOX[base..base+7] into one long; round 1 uses entries 0
            // to 7, round 10 uses 72 to 79.
            int base = (round - 1) * 8;
            roundKeys[round] =
                    (mixTable0[base + 0] & 0xFF00_0000_0000_0000L)
                            ^ (mixTable1[base + 1] & 0x00FF_0000_0000_0000L)
                            ^ (mixTable2[base + 2] & 0x0000_FF00_0000_0000L)
                            ^ (mixTable3[base + 3] & 0x0000_00FF_0000_0000L)
                            ^ (mixTable4[base + 4] & 0x0000_0000_FF00_0000L)
                            ^ (mixTable5[base + 5] & 0x0000_0000_00FF_0000L)
                            ^ (mixTable6[base + 6] & 0x0000_0000_0000_FF00L)
                            ^ (mixTable7[base + 7] & 0x0000_0000_0000_00FFL);
        }
    }

    public Digest512(Digest512 state) {
        // Copies every per-instance array so both digests continue independently from the same
        // point; the static tables are shared, not copied.
        System.arraycopy(state.roundKeys, 0, roundKeys, 0, roundKeys.length);
        System.arraycopy(state.buffer, 0, buffer, 0, buffer.length);
        bufferPos = state.bufferPos;
        System.arraycopy(state.counter, 0, counter, 0, counter.length);
        System.arraycopy(state.hashState, 0, hashState, 0, hashState.length);
        System.arraycopy(state.keyState, 0, keyState, 0, keyState.length);
        System.arraycopy(state.roundState, 0, roundState, 0, roundState.length);
        System.arraycopy(state.messageBlock, 0, messageBlock, 0, messageBlock.length);
        System.arraycopy(state.finalState, 0, finalState, 0, finalState.length);
    }

    private void processBlock(byte[] buf, int offset) {
        // Decodes the 64 buffered bytes as eight big-endian words and compresses them, then
        // empties the buffer; the zero fill keeps the invariant pad relies on.
        for (int i = 0; i < finalState.length; ++i) {
            messageBlock[i] = readLong(buffer, i * 8);
        }
        compress();
        bufferPos = 0;
        ArrayUtil.fillBytes(buffer, (byte) 0);
    }

    private long packRow(int v0, int v1, int v2, int v3, int v4, int v5, int v6, int v7) {
        // Puts v0 in the most significant byte down to v7 in the least; XOR acts as OR here
        // because every input fits in 8 bits, which reduce and the S-box range ensure.
        return ((long) v0 << 56)
                ^ ((long) v1 << 48)
                ^ ((long) v2 << 40)
                ^ ((long) v3 << 32)
                ^ ((long) v4 << 24)
                ^ ((long) v5 << 16)
                ^ ((long) v6 << 8)
                ^ v7;
    }

    /* Reads a long from a byte array in big-endian order */
    private long readLong(byte[] b, int pos) {
        // Each byte is masked with 0xFF before shifting so a negative byte such as (byte) 0x80
        // contributes 0x80, not sign-extended ones.
        return ((long) (b[pos + 0] & 0xFF) << 56)
                | ((long) (b[pos + 1] & 0xFF) << 48)
                | ((long) (b[pos + 2] & 0xFF) << 40)
                | ((long) (b[pos + 3] & 0xFF) << 32)
                | ((long) (b[pos + 4] & 0xFF) << 24)
                | ((long) (b[pos + 5] & 0xFF) << 16)
                | ((long) (b[pos + 6] & 0xFF) << 8)
                | ((long) (b[pos + 7] & 0xFF));
    }

    /* Padding — 0x80 byte, zeros, then the 32-byte counter in the last half of the final block */
    private void pad() {
        // The counter is captured before padding because the zero bytes below go through
        // updateByte, which keeps advancing it; the encoded length therefore counts message bits
        // only.
        byte[] cb = counterBytes();

        // Relies on the buffer being zero at bufferPos; if the marker fills the block, it is
        // compressed at once.
        buffer[bufferPos++] |= 0x80;
        if (bufferPos == buffer.length) {
            processBlock(buffer, 0);
        }

        // The counter occupies bytes 32..63, so if the marker landed at index 32 or later there is
        // no room: zeros are written until updateByte compresses the block and bufferPos wraps to
        // 0.
        if (bufferPos > HALF_BLOCK_SIZE) {
            while (bufferPos != 0) {
                updateByte((byte) 0);
            }
        }

        // Stops with bufferPos at 33; zeros at index 32 are overwritten by the counter copy.
        // Example: a 10-byte message gets 0x80 at 10, zeros to 32 and the counter at 32..63 in one
        // block, while a 40-byte message takes an extra block.
        while (bufferPos <= HALF_BLOCK_SIZE) {
            updateByte((byte) 0);
        }

        System.arraycopy(cb, 0, buffer, HALF_BLOCK_SIZE, cb.length);
        processBlock(buffer, 0);
    }

    /* Writes a long to a byte array in big-endian order */
    private void writeLong(long v, byte[] b, int pos) {
        // Byte i takes bits 63-8i down to 56-8i, so i = 0 receives the top byte.
        for (int i = 0; i < 8; ++i) {
            b[pos + i] = (byte) ((v >> (56 - (i * 8))) & 0xFF);
        }
    }

    /* Converts the counter (short[]) to byte[] for the final padding block */
    private byte[] counterBytes() {
        // Each counter element already lies in 0..255, so the cast keeps its full value.
        byte[] bytes = new byte[HALF_BLOCK_SIZE];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (counter[i] & 0xFF);
        }
        return bytes;
    }

    private int reduce(int value) {
        // Only ever given a doubled byte, at most 0x1FE; when bit 8 is set, XOR with 0x11d clears
        // it and folds in the polynomial, e.g. 0x80 doubled is 0x100, which becomes 0x1D.
        if (value >= 0x100) {
            value ^= REDUCTION_POLY;
        }

        return value;
    }

    /* Adds the per-byte constant to the big-endian counter with carry */
    private void incrementCounter() {
        // Walks from the lowest digit upward with carry; a carry out of digit 0 is dropped, so the
        // counter wraps at 2^256 bits.
        for (int i = counter.length - 1, carry = 0; i >= 0; --i) {
            int sum = (counter[i] & 0xFF) + roundConstants[i] + carry;
            carry = sum >>> 8;
            counter[i] = (short) (sum & 0xFF);
        }
    }

    /* Finalizes the hash, copies the result to the output buffer and resets */
    @Override
    public int doFinal(byte[] output, int offset) {
        // output needs 64 bytes from offset; because the instance is reset afterwards, a second
        // doFinal with no new input gives the digest of the empty message.
        pad();
        for (int i = 0; i < 8; ++i) {
            writeLong(hashState[i], output, i * 8 + offset);
        }
        reset();
        return getDigestSize();
    }

    /* Clears internal state so this instance can be reused */
    @Override
    public void reset() {
        // roundKeys and the static tables are not cleared because they depend on no input.
        bufferPos = 0;
        ArrayUtil.fillShorts(counter, (short) 0);
        ArrayUtil.fillBytes(buffer, (byte) 0);
        ArrayUtil.fillLongs(hashState, 0L);
        ArrayUtil.fillLongs(keyState, 0L);
        ArrayUtil.fillLongs(roundState, 0L);
        ArrayUtil.fillLongs(messageBlock, 0L);
        ArrayUtil.fillLongs(finalState, 0L);
    }

    /* Feeds message bytes into the hash, processing blocks as they fill */
    @Override
    public void update(byte[] data, int offset, int length) {
        // Each byte goes through updateByte, so blocks and the counter advance exactly as with
        // single-byte calls; a length of zero or less adds nothing.
        while (length > 0) {
            updateByte(data[offset]);
            ++offset;
            --length;
        }
    }

    // Column-parallel compression.
    // Each round: roundState[j] = ⊕_{i=0}^{7} mixTable_i[state[(j-i) mod 8]]
    // applied first to the key state, then to the message state keyed by it.
    public void compress() {
        // The key chain starts from the chaining value, and the message state is the block XORed
        // with it.
        for (int i = 0; i < 8; i++) {
            keyState[i] = hashState[i];
            finalState[i] = messageBlock[i] ^ keyState[i];
        }

        for (int round = 1; round <= ROUND_COUNT; ++round) {
            // (j - i) & 7 wraps the index modulo 8, e.g. j = 0, i = 1 gives 7, so byte i of word j
            // - i feeds output word j.
            for (int j = 0; j < 8; ++j) {
                /* Each word j gets contributions from all 8 state words,
                 * one byte position from each */
                roundState[j] = 0L;
                roundState[j] ^= mixTable0[(int) ((keyState[(j - 0) & 7] >>> 56) & 0xFF)];
                roundState[j] ^= mixTable1[(int) ((keyState[(j - 1) & 7] >>> 48) & 0xFF)];
                roundState[j] ^= mixTable2[(int) ((keyState[(j - 2) & 7] >>> 40) & 0xFF)];
                roundState[j] ^= mixTable3[(int) ((keyState[(j - 3) & 7] >>> 32) & 0xFF)];
                roundState[j] ^= mixTable4[(int) ((keyState[(j - 4) & 7] >>> 24) & 0xFF)];
                roundState[j] ^= mixTable5[(int) ((keyState[(j - 5) & 7] >>> 16) & 0xFF)];
                roundState[j] ^= mixTable6[(int) ((keyState[(j - 6) & 7] >>> 8) & 0xFF)];
                roundState[j] ^= mixTable7[(int) ((keyState[(j - 7) & 7]) & 0xFF)];
            }

            // The new key state must be fully computed before it replaces keyState, because every
            // output word reads all eight old words; roundState is the scratch buffer.
            System.arraycopy(roundState, 0, keyState, 0, keyState.length);
            /* XOR the round key into the key state */
            keyState[0] ^= roundKeys[round];

            // Same mixing for the message state, but each word starts from the round's key word
            // instead of zero.
            for (int j = 0; j < 8; ++j) {
                roundState[j] = keyState[j];
                roundState[j] ^= mixTable0[(int) ((finalState[(j - 0) & 7] >>> 56) & 0xFF)];
                roundState[j] ^= mixTable1[(int) ((finalState[(j - 1) & 7] >>> 48) & 0xFF)];
                roundState[j] ^= mixTable2[(int) ((finalState[(j - 2) & 7] >>> 40) & 0xFF)];
                roundState[j] ^= mixTable3[(int) ((finalState[(j - 3) & 7] >>> 32) & 0xFF)];
                roundState[j] ^= mixTable4[(int) ((finalState[(j - 4) & 7] >>> 24) & 0xFF)];
                roundState[j] ^= mixTable5[(int) ((finalState[(j - 5) & 7] >>> 16) & 0xFF)];
                roundState[j] ^= mixTable6[(int) ((finalState[(j - 6) & 7] >>> 8) & 0xFF)];
                roundState[j] ^= mixTable7[(int) ((finalState[(j - 7) & 7]) & 0xFF)];
            }

            System.arraycopy(roundState, 0, finalState, 0, finalState.length);
        }

        // XORs both the enciphered state and the plain block into the chaining value.
        for (int i = 0; i < 8; ++i) {
            hashState[i] ^= finalState[i] ^ messageBlock[i];
        }
    }

    @Override
    public int getDigestSize() {
        return 64;
    }

    @Override
    public int getByteLength() {
        return BLOCK_SIZE;
    }

    /* Absorbs one byte: append to buffer, hash when full, increment counter */
    @Override
    public void updateByte(byte input) {
        // The counter is advanced after any compression, so the byte that completes a block is
        // counted like any other.
        buffer[bufferPos++] = input;
        if (bufferPos == buffer.length) {
            processBlock(buffer, 0);
        }
        incrementCounter();
    }

    @Override
    public String getAlgorithmName() {
        // The name is rebuilt from a literal by shifting each code point by key + index + offset,
        // so the shift grows by one per position; both shifts derive from StringKeys.key().
        short key = (short) (StringKeys.key() ^ 0xffffb59f);
        short offset = (short) (StringKeys.key() ^ 0xfffffdcf);
        int[] codePoints = new int["".length()];
        CodePointIterator iterator = new CodePointIterator("");
        int index = 0;
        while (iterator.hasNext()) {
            int codePoint = iterator.next();
            CharCodec codec = CharCodec.of(codePoint);
            codePoints[index] = codec.fromValue(key + index + codec.toValue(codePoint) + offset);
            index++;
        }
        return new String(codePoints, 0, index);
    }
}
