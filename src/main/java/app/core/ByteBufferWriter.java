package app.core;

public abstract class ByteBufferWriter extends OutputEncoder {
    public final byte[] buffer;
    public final int limit;
    public int position;
    public int totalBytesWritten;

    public ByteBufferWriter(int i) {
        super(null);
        if (i >= 0) {
            this.buffer = new byte[Math.max(i, 20)];
            this.limit = this.buffer.length;
            return;
        }
        short nextValue = (short) (KeySourceD.nextValue() ^ 0xffffb189);
        int[] iArr = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i2 = 0;
        while (codePointReader.hasNext()) {
            int nextCodePoint = codePointReader.nextCodePoint();
            CharDecoder forCodePoint = CharDecoder.forCodePoint(nextCodePoint);
            int shiftFor = forCodePoint.shiftFor(nextCodePoint);
            iArr[i2] = forCodePoint.transform(shiftFor - (nextValue + i2));
            i2 += 1;
        }
        throw new IllegalArgumentException(new String(iArr, 0, i2));
    }

    // Writes seven bits per byte, setting the high bit while more bytes follow.
    public final void writeVarint64(long j) {
        if (OutputEncoder.isUnsafeAvailable()) {
            long start = this.position;
            while ((j & -128) != 0) {
                PlatformInfo.putByte(this.buffer, this.position++, (byte) ((((int) j) & 127) | 128));
                j >>>= 7;
            }
            PlatformInfo.putByte(this.buffer, this.position++, (byte) ((int) j));
            int i = (int) (this.position - start);
            this.totalBytesWritten += i;
            return;
        }
        while ((j & -128) != 0) {
            this.buffer[this.position++] = (byte) ((((int) j) & 127) | 128);
            this.totalBytesWritten++;
            j >>>= 7;
        }
        this.buffer[this.position++] = (byte) ((int) j);
        this.totalBytesWritten++;
    }

    public final void writeTag(int i, int i2) {
        writeVarint32(i << 3 | i2);
    }

    public final void writeVarint32(int i) {
        if (OutputEncoder.isUnsafeAvailable()) {
            long start = this.position;
            while ((i & -128) != 0) {
                PlatformInfo.putByte(this.buffer, this.position++, (byte) ((i & 127) | 128));
                i >>>= 7;
            }
            PlatformInfo.putByte(this.buffer, this.position++, (byte) i);
            int i3 = (int) (this.position - start);
            this.totalBytesWritten += i3;
            return;
        }
        while ((i & -128) != 0) {
            this.buffer[this.position++] = (byte) ((i & 127) | 128);
            this.totalBytesWritten++;
            i >>>= 7;
        }
        this.buffer[this.position++] = (byte) i;
        this.totalBytesWritten++;
    }

    public final void writeRawLittleEndian64(long j) {
        byte[] bArr = this.buffer;
        bArr[this.position++] = (byte) ((int) (j & 255L));
        bArr[this.position++] = (byte) ((int) ((j >> 8) & 255L));
        bArr[this.position++] = (byte) ((int) ((j >> 16) & 255L));
        bArr[this.position++] = (byte) ((int) ((j >> 24) & 255L));
        bArr[this.position++] = (byte) ((int) (j >> 32));
        bArr[this.position++] = (byte) ((int) (j >> 40));
        bArr[this.position++] = (byte) ((int) (j >> 48));
        bArr[this.position++] = (byte) ((int) (j >> 56));
        this.totalBytesWritten += 8;
    }

    public final void writeRawLittleEndian32(int i) {
        byte[] bArr = this.buffer;
        int i2 = this.position;
        this.position = i2 + 1;
        bArr[i2] = (byte) (i & 255);
        bArr = this.buffer;
        i2 = this.position;
        this.position = i2 + 1;
        bArr[i2] = (byte) ((i >> 8) & 255);
        bArr = this.buffer;
        i2 = this.position;
        this.position = i2 + 1;
        bArr[i2] = (byte) ((i >> 16) & 255);
        bArr = this.buffer;
        i2 = this.position;
        this.position = i2 + 1;
        bArr[i2] = (byte) ((i >> 24) & 255);
        this.totalBytesWritten += 4;
    }

    public final void write(byte b) {
        byte[] bArr = this.buffer;
        int i = this.position;
        this.position = i + 1;
        bArr[i] = b;
        this.totalBytesWritten++;
    }

    @Override
    public final int spaceLeft() {
        throw new UnsupportedOperationException(StringDecoder.decodeOffset("",
                (short) (SeedKeys.nextInt() ^ 0x315e), (short) (SeedKeys.nextInt() ^ 0x1797)));
    }
}
