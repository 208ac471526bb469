package app.core;

public abstract class BaseCodec2 implements ByteTransform2, CodecDecoder {

    private final static int BITS_PER_SYMBOL = 2;

    public final static int MASK_8BITS = 0xff;

    public final static int EOF = -1;

    private final static int DEFAULT_BUFFER_SIZE = 8192;

    public final static byte PAD_DEFAULT = '=';

    public static final int ALPHABET_SIZE = 64;

    public static final int MIME_LINE_LENGTH = 76;

    @Deprecated
    public final byte deprecatedPad;

    private final int unencodedBlockSize;

    private final int encodedBlockSize;

    public final int lineLength;

    private final int lineSeparatorLength;

    public final byte pad;

    /**
     * Constructs this codec with the default padding byte.
     *
     *  @param unencodedBlockSize code-specific
     *  @param encodedBlockSize code-specific
     *  @param lineLength code-specific
     *  @param lineSeparatorLength code-specific
     */
    public BaseCodec2(int unencodedBlockSize, int encodedBlockSize,
                           int lineLength, int lineSeparatorLength) {
        this(unencodedBlockSize, encodedBlockSize,
                lineLength, lineSeparatorLength, PAD_DEFAULT);
    }

    /**
     * Constructs this codec with an alternate padding byte.
     *
     * @param unencodedBlockSize
     *            encoder block size
     * @param encodedBlockSize
     *            encoder block size
     * @param lineLength
     *            maximum line length, rounded down to a multiple of encodedBlockSize
     * @param lineSeparatorLength
     *            number of line separator characters
     * @param pad
     *            byte used as padding byte.
     */
    public BaseCodec2(int unencodedBlockSize, int encodedBlockSize,
                           int lineLength, int lineSeparatorLength, byte pad) {
        this.deprecatedPad = PAD_DEFAULT;
        this.unencodedBlockSize = unencodedBlockSize;
        this.encodedBlockSize = encodedBlockSize;
        final boolean useChunking = lineLength > 0 && lineSeparatorLength > 0;
        this.lineLength = useChunking ? (lineLength / encodedBlockSize) * encodedBlockSize : 0;
        this.lineSeparatorLength = lineSeparatorLength;
        this.pad = pad;
    }

    private byte[] growBuffer(ByteBufferState context) {
        if (null == context.buffer) {
            context.buffer = new byte[getDefaultBufferSize()];
            context.position = 0;
            context.limit = 0;
        } else {
            byte[] b = new byte[context.buffer.length * 2];
            System.arraycopy(context.buffer, 0, b, 0, context.buffer.length);
            context.buffer = b;
        }
        return context.buffer;
    }

    /**
     * Returns whether or not the {@code octet} is in the alphabet.
     *
     * @param octet
     *            The value to test
     * @return {@code true} if the value is defined in the alphabet {@code false} otherwise.
     */
    public abstract boolean isInAlphabet(byte octet);

    /**
     * Tests a given byte array to see if it contains only valid characters within the alphabet.
     * The method optionally treats whitespace and pad as valid.
     *
     * @param arrayOctet byte array to test
     * @param allowWSPad if {@code true}, then whitespace and PAD are also allowed
     *
     * @return {@code true} if all bytes are valid characters in the alphabet or if the byte array is empty;
     *         {@code false}, otherwise
     */
    public boolean isValid(byte[] arrayOctet, boolean allowWSPad) {
        for (byte octet : arrayOctet) {
            if (!isInAlphabet(octet) && (!allowWSPad || (octet != pad) && !isWhiteSpace(octet))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isWhiteSpace(byte byteToCheck) {
        switch (byteToCheck) {
            case ' ' :
            case '\n' :
            case '\r' :
            case '\t' :
                return true;
            default :
                return false;
        }
    }

    /**
     * Tests whether the array contains at least one alphabet or PAD byte.
     * @param arrayOctet the bytes to check
     *
     * @return true if any byte is in the alphabet or is PAD, otherwise false
     */
    public boolean containsAlphabetOrPad(byte[] arrayOctet) {
        if (arrayOctet == null) {
            return false;
        }
        for (final byte element : arrayOctet) {
            if (pad == element || isInAlphabet(element)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tests a given String to see if it contains only valid characters within the alphabet.
     * The method treats whitespace and PAD as valid.
     *
     * @param basen String to test
     * @return {@code true} if all characters in the String are valid characters in the alphabet or if
     *         the String is empty; {@code false}, otherwise
     * @see #isValid(byte[], boolean)
     */
    public boolean isBase64(String basen) {
        return isValid(StringBytes.toBytes(basen), true);
    }

    public int available(ByteBufferState context) {
        return context.buffer != null ? context.position - context.limit : 0;
    }

    public boolean hasData(final ByteBufferState context) {
        return context.buffer != null;
    }

    public int readResults(final byte[] b,
                           final int bPos,
                           final int bAvail,
                           final ByteBufferState context) {
        if (null != context.buffer) {
            final int len = Math.min(available(context), bAvail);
            System.arraycopy(context.buffer, context.limit, b, bPos, len);
            context.limit += len;
            if (context.limit >= context.position) {
                context.buffer = null; // so hasData() will return false, and this method can return -1
            }
            return len;
        }
        return context.eof ? EOF : 0;
    }

    public byte[] ensureBufferSize(final int size, final ByteBufferState context){
        if ((context.buffer == null) || (context.buffer.length < context.position + size)) {
            return growBuffer(context);
        }
        return context.buffer;
    }

    public long getEncodedLength(final byte[] pArray) {
        // Calculate non-chunked size - rounded up to allow for padding
        // cast to long is needed to avoid possibility of overflow
        long len = ((pArray.length + unencodedBlockSize - 1) / unencodedBlockSize) * (long) encodedBlockSize;
        if (lineLength > 0) { // We're using chunking
            // Round up to nearest multiple
            len += ((len + lineLength - 1) / lineLength) * lineSeparatorLength;
        }
        return len;
    }

    public int getDefaultBufferSize() {
        return DEFAULT_BUFFER_SIZE;
    }

    /**
     * Decodes a byte array or a String; any other type is rejected.
     * {@inheritDoc}
     */
    @Override
    public Object decode(Object pObject) throws CodecException3 {
        if (pObject instanceof byte[]) {
            return transform((byte[]) pObject);
        } else if (pObject instanceof String) {
            return decodeString((String) pObject);
        } else {
            short key1 = (short) (SeedKeys.seed() ^ 0x4977);
            short key2 = (short) (SeedKeys.seed() ^ 0x3df4);
            int[] chars = new int[""
                    .length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.nextCodePoint();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                chars[count] = decoder.transform(decoder.shiftFor(codePoint) - (key1 + count) + key2);
                ++count;
            }
            throw new CodecException3(new String(chars, 0, count));
        }
    }

    /**
     * Encodes a byte array; any other type is rejected.
     * @param pObject
     * @return
     * @throws CheckedException
     */
    @Override
    public Object encode(Object pObject) throws CheckedException
    {
        if (pObject instanceof byte[])
        {
            return encode((byte[]) pObject);
        }
        else
        {
            short key1 = (short) (KeyProvider4.seed() ^ 0xffff9a84);
            short key2 = (short) (KeyProvider4.seed() ^ 0xffffe6b6);
            int[] chars = new int[""
                    .length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.nextCodePoint();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                chars[count] = decoder.transform(count + key1 + decoder.shiftFor(codePoint) + key2);
                ++count;
            }
            throw new CheckedException(new String(chars, 0, count));
        }
    }

    @Override
    public byte[] transform(final byte[] pArray) {
        if (pArray == null || pArray.length == 0) {
            return pArray;
        }

        final ByteBufferState context = new ByteBufferState();
        decodeStep(pArray, 0, pArray.length, context);
        decodeStep(pArray, 0, EOF, context); // Notify decoder of EOF.
        final byte[] result = new byte[context.position];
        readResults(result, 0, result.length, context);
        return result;
    }

    @Override
    public byte[] encode(final byte[] pArray) {
        return encodeRange(pArray, 0, pArray == null ? 0 : pArray.length);
    }

    public byte[] encodeRange(final byte[] pArray, final int startIndex, final int length) {
        if (pArray == null || pArray.length == 0) {
            return pArray;
        }
        final ByteBufferState context = new ByteBufferState();
        encodeStep(pArray, startIndex, length, context);
        encodeStep(pArray, startIndex, EOF, context); // Notify encoder of EOF.
        final byte[] buf = new byte[context.position - context.limit];
        readResults(buf, 0, buf.length, context);
        return buf;
    }

    public abstract void encodeStep(byte[] allPERead, int objectBase, int allPELen, ByteBufferState context);

    public abstract void decodeStep(byte[] chunkRead, int chunkTotalRead, int noChunkCharIn,ByteBufferState context);

    public String encodeToText(byte[] byteSequence) {
        byte[] encodeResult = encode(byteSequence);
        return StringBytes.toText(encodeResult);
    }

    public byte[] decodeString(String base64String)
    {
        byte[] b1 = StringBytes.toBytes(base64String);
        return transform(b1);
    }

    /**
     * Encodes the bytes and returns the result as a string.
     * @param val bytes to encode
     * @return encoded bytes as string
     */
    public String encodeToString(byte[] val) {
        return StringBytes.toText(encode(val));
    }

}
