/*
 * Supplies the base class with a name computed at construction, paired with a new
 * BlindingRsaEngine and a null third argument.
 */
package app.core;

public class DefaultStore2
        extends EngineSpiBase {

    public DefaultStore2() {
        super(defaultName(),
                new BlindingRsaEngine(),
                null);
    }

    // decodes the name passed to the base class
    private static String defaultName() {
        short key = (short) (KeyProviderD.key() ^ 0xffffb7eb);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharMapper mapper = CharMapper.forCodePoint(codePoint);
            // Each code point moves down within its character class by twice the key plus its
            // index; e.g. with key 3 the code point at index 2 moves down by 8.
            codes[i] = mapper.fromOffset(mapper.toOffset(codePoint) - (key + key + i));
            i++;
        }
        return new String(codes, 0, i);
    }

}
