/*
 * Turns an int of flags into bit-string bytes, with the pad-bit count taken from bitsNeeded, and
 * names a constant for each single-bit value from 1 to 128. toString shows a decoded prefix
 * followed by the first byte in hex.
 */
package app.core;

public class FlagBits extends AsnTaggedOptional {
    public static final int FLAG_1 = 1;
    public static final int FLAG_128 = 128;
    public static final int FLAG_16 = 16;
    public static final int FLAG_2 = 2;
    public static final int FLAG_32 = 32;
    public static final int FLAG_4 = 4;
    public static final int FLAG_64 = 64;
    public static final int FLAG_8 = 8;

    /**
     * The bytes come from intToBytes and the pad-bit count from bitsNeeded, both applied to the
     * same flags.
     */
    public FlagBits(int flags) {
        super(AsnTaggedOptional.intToBytes(flags), bitsNeeded(flags));
    }

    /**
     * Takes the bytes and pad bits of another AsnTaggedOptional.
     */
    public FlagBits(AsnTaggedOptional value) {
        super(value.getBytes(), value.getPadBits());
    }

    @Override
    public String toString() {
        // Decodes the protected prefix literal.
        short key = (short) (KeySourceD.nextSeed() ^ 0xffffa90d);
        // Each code point is shifted down by the key plus its index to build the prefix.
        int[] codes = new int["".length()];
        CodePointIterator it = new CodePointIterator("");
        int count = 0;
        while (it.hasNext()) {
            int codePoint = it.next();
            CharCodec codec = CharCodec.of(codePoint);
            codes[count] = codec.fromValue(codec.toValue(codePoint) - (key + count));
            count++;
        }
        String prefix = new String(codes, 0, count);
        // Only the first data byte is shown, masked with 255 so a negative byte prints as 0 to ff;
        // for example the byte -128 prints as 80.
        return new StringBuilder(prefix)
                .append(Integer.toHexString(super.data[0] & 255)).toString();
    }
}
