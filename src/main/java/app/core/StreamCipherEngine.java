package app.core;

public class StreamCipherEngine implements BlockCipherEngine2 {
    private int[] engineState = null;
    private int[] results = null;
    private byte[] keyStream;
    private byte[] workingKey;
    private int accumulatorA = 0;
    private int keyStreamIndex = 0;
    private int accumulatorB = 0;
    private int counterC = 0;
    private final int stateSize = 256;
    private final int seedBlockSize = 8;
    private boolean initialised;

    @Override
    public void reset() {
        setKey(this.workingKey);
    }

    private int readLittleEndianInt(byte[] bArr, int i) {
        int i2 = i + 1;
        i = bArr[i] & 255;
        int i3 = i2 + 1;
        i |= (bArr[i2] & 255) << 8;
        return (bArr[i3 + 1] << 24) | (i | ((bArr[i3] & 255) << 16));
    }

    // Produces the next block of results and advances the internal state.
    private void generateResults() {
        int i;
        int i2;
        this.accumulatorB += ++this.counterC;
        for (int i3 = 0; i3 < this.stateSize; i3++) {
            i = this.engineState[i3];
            switch (i3 & 3) {
                case 0:
                    i2 = this.accumulatorA;
                    this.accumulatorA = i2 ^ (i2 << 13);
                    break;
                case 1:
                    i2 = this.accumulatorA;
                    this.accumulatorA = i2 ^ (i2 >>> 6);
                    break;
                case 2:
                    i2 = this.accumulatorA;
                    this.accumulatorA = i2 ^ (i2 << 2);
                    break;
                case 3:
                    i2 = this.accumulatorA;
                    this.accumulatorA = i2 ^ (i2 >>> 16);
                    break;
                default:
                    break;
            }
            this.accumulatorA += this.engineState[(i3 + (this.stateSize / 2)) & 255];
            i2 = this.engineState[(i >>> 2) & 255] + this.accumulatorA + this.accumulatorB;
            this.engineState[i3] = i2;
            this.accumulatorB = this.engineState[(i2 >>> 10) & 255] + i;
            this.results[i3] = this.accumulatorB;
        }
    }

    // Mixes the eight seed words in place.
    private void mix(int[] iArr) {
        iArr[0] = iArr[0] ^ (iArr[1] << 11);
        iArr[3] = iArr[3] + iArr[0];
        iArr[1] = iArr[1] + iArr[2];
        iArr[1] = iArr[1] ^ (iArr[2] >>> 2);
        iArr[4] = iArr[4] + iArr[1];
        iArr[2] = iArr[2] + iArr[3];
        iArr[2] = iArr[2] ^ (iArr[3] << 8);
        iArr[5] = iArr[5] + iArr[2];
        iArr[3] = iArr[3] + iArr[4];
        iArr[3] = iArr[3] ^ (iArr[4] >>> 16);
        iArr[6] = iArr[6] + iArr[3];
        iArr[4] = iArr[4] + iArr[5];
        iArr[4] = iArr[4] ^ (iArr[5] << 10);
        iArr[7] = iArr[7] + iArr[4];
        iArr[5] = iArr[5] + iArr[6];
        iArr[5] = iArr[5] ^ (iArr[6] >>> 4);
        iArr[0] = iArr[0] + iArr[5];
        iArr[6] = iArr[6] + iArr[7];
        iArr[6] = iArr[6] ^ (iArr[7] << 8);
        iArr[1] = iArr[1] + iArr[6];
        iArr[7] = iArr[7] + iArr[0];
        iArr[7] = iArr[7] ^ (iArr[0] >>> 9);
        iArr[2] = iArr[2] + iArr[7];
        iArr[0] = iArr[0] + iArr[1];
    }

    private byte[] toByteArray(int[] iArr) {
        byte[] bArr = new byte[(iArr.length * 4)];
        int i = 0;
        int i2 = 0;
        while (i < iArr.length) {
            byte[] bytes = toBigEndianBytes(iArr[i]);
            System.arraycopy(bytes, 0, bArr, 0 + i2, bytes.length);
            i++;
            i2 += 4;
        }
        return bArr;
    }

    private byte[] toBigEndianBytes(int i) {
        byte[] bArr = new byte[4];
        bArr[3] = (byte) i;
        bArr[2] = (byte) (i >>> 8);
        bArr[1] = (byte) (i >>> 16);
        bArr[0] = (byte) (i >>> 24);
        return bArr;
    }

    public StreamCipherEngine() {
        int i = 1;
        this.keyStream = new byte[(i << 10)];
    }

    @Override
    public void init(boolean z, CipherParameters cipherParams) {
        if (!(cipherParams instanceof KeyParameter)) {
            throw new IllegalArgumentException(new StringBuilder(StringDecoder.decode("", (short) (KeyProvider.nextInt() ^ 15008)))
                    .append(cipherParams.getClass().getName()).toString());
        }
        setKey(((KeyParameter) cipherParams).getKey());
    }

    private void setKey(byte[] bArr) {
        byte[] bArr2;
        this.workingKey = bArr;
        if (this.engineState == null) {
            this.engineState = new int[this.stateSize];
        }
        if (this.results == null) {
            this.results = new int[this.stateSize];
        }
        for (int i = 0; i < this.stateSize; i++) {
            this.results[i] = 0;
            this.engineState[i] = 0;
        }
        this.counterC = 0;
        this.accumulatorB = 0;
        this.accumulatorA = 0;
        this.keyStreamIndex = 0;
        // pad the key to a whole number of 32-bit words
        if ((bArr.length & 3) == 0) {
            bArr2 = new byte[bArr.length];
            System.arraycopy(bArr, 0, bArr2, 0, bArr.length);
        } else {
            bArr2 = new byte[(bArr.length + (4 - (bArr.length & 3)))];
            System.arraycopy(bArr, 0, bArr2, 0, bArr.length);
        }
        for (int i = 0; i < bArr2.length; i += 4) {
            this.results[i >> 2] = readLittleEndianInt(bArr2, i);
        }
        int[] mixState = new int[this.seedBlockSize];
        for (int i = 0; i < this.seedBlockSize; i++) {
            mixState[i] = -1640531527;
        }
        for (int i = 0; i < 4; i++) {
            mix(mixState);
        }
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < 256; i += this.seedBlockSize) {
                int i2;
                if (pass < 1) {
                    for (i2 = 0; i2 < this.seedBlockSize; i2++) {
                        mixState[i2] = mixState[i2] + this.results[i + i2];
                    }
                } else {
                    for (i2 = 0; i2 < this.seedBlockSize; i2++) {
                        mixState[i2] = mixState[i2] + this.engineState[i + i2];
                    }
                }
                mix(mixState);
                for (i2 = 0; i2 < this.seedBlockSize; i2++) {
                    this.engineState[i + i2] = mixState[i2];
                }
            }
        }
        generateResults();
        this.initialised = true;
    }

    @Override
    public byte returnByte(byte b) {
        if (this.keyStreamIndex == 0) {
            generateResults();
            this.keyStream = toByteArray(this.results);
        }
        byte b2 = (byte) (this.keyStream[this.keyStreamIndex] ^ b);
        this.keyStreamIndex = ((this.keyStreamIndex + 1) ^ 1024) != 0 ? this.keyStreamIndex + 1 : (this.keyStreamIndex + 1) & 1023;
        return b2;
    }

    @Override
    public void processBytes(byte[] bArr, int i, int i2, byte[] bArr2, int i3) {
        if (this.initialised) {
            if ((i + i2) <= bArr.length) {
                if ((i3 + i2) <= bArr2.length) {
                    for (int i4 = 0; i4 < i2; i4++) {
                        if (this.keyStreamIndex == 0) {
                            generateResults();
                            this.keyStream = toByteArray(this.results);
                        }
                        bArr2[i4 + i3] = (byte) (this.keyStream[this.keyStreamIndex] ^ bArr[i4 + i]);
                        this.keyStreamIndex = ((this.keyStreamIndex + 1) ^ 1024) != 0 ? this.keyStreamIndex + 1 : (this.keyStreamIndex + 1) & 1023;
                    }
                    return;
                }
                throw new DataLengthException(StringDecoder.decodeMasked("", (short) (KeyProvider.nextInt() ^ 15138)));
            }
            short nextInt = (short) (SeedKeys.nextInt() ^ 22200);
            short nextInt2 = (short) (SeedKeys.nextInt() ^ 16267);
            int[] iArr = new int["".length()];
            CodePointReader codePointReader = new CodePointReader("");
            int i5 = 0;
            while (codePointReader.hasNext()) {
                int nextCodePoint = codePointReader.nextCodePoint();
                CharDecoder forCodePoint = CharDecoder.forCodePoint(nextCodePoint);
                iArr[i5] = forCodePoint.transform(forCodePoint.shiftFor(nextCodePoint) - (nextInt + i5) + nextInt2);
                i5++;
            }
            throw new DataLengthException(new String(iArr, 0, i5));
        }
        String algorithmName = getAlgorithmName();
        StringBuilder append = new StringBuilder().append(algorithmName);
        short nextInt3 = (short) (SeedKeys.nextInt() ^ 21738);
        short nextInt4 = (short) (SeedKeys.nextInt() ^ 13068);
        int[] iArr2 = new int["".length()];
        CodePointReader codePointReader2 = new CodePointReader("");
        int i7 = 0;
        while (codePointReader2.hasNext()) {
            int nextCodePoint2 = codePointReader2.nextCodePoint();
            CharDecoder forCodePoint2 = CharDecoder.forCodePoint(nextCodePoint2);
            iArr2[i7] = forCodePoint2.transform((nextInt3 + i7) + forCodePoint2.shiftFor(nextCodePoint2) + nextInt4);
            i7++;
        }
        throw new IllegalStateException(append.append(new String(iArr2, 0, i7)).toString());
    }

    @Override
    public String getAlgorithmName() {
        short nextInt = (short) (KeyProviderD.nextValue() ^ 0xfffff11b);
        int[] iArr = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int nextCodePoint = codePointReader.nextCodePoint();
            CharDecoder forCodePoint = CharDecoder.forCodePoint(nextCodePoint);
            iArr[i] = forCodePoint.transform(nextInt + i + forCodePoint.shiftFor(nextCodePoint));
            i++;
        }
        return new String(iArr, 0, i);
    }
}
