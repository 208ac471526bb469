/*
 * Sets up a DigestSignatureBase with a BlindingRsaEngine, a DefaultDigest and a name string that
 * decodeString builds on each construction.
 */
package app.core;

public class RsaDigestSigner extends DigestSignatureBase {
    public RsaDigestSigner() {
        super(decodeString(), new BlindingRsaEngine(), new DefaultDigest());
    }

    /**
     * Each code point is moved by three times the key plus its position and then mapped back to a
     * character.
     */
    private static String decodeString() {
        final short key = (short) (KeyProvider4.nextKey() ^ 0xFFFFB783);
        final int[] codes = new int["".length()];
        final CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            final int codePoint = reader.nextCodePoint();
            final CharMapper mapper = CharMapper.forCodePoint(codePoint);
            codes[count] = mapper.fromValue(key + key + key + count + mapper.toValue(codePoint));
            count++;
        }
        return new String(codes, 0, count);
    }
}
