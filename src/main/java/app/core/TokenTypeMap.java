/*
 * A FormObject variant that maps two names produced by StringDecoder to type codes 5 and 6, and
 * maps every other name to -1.
 */
package app.core;

public class TokenTypeMap extends FormObject {
    public TokenTypeMap() {
    }

    public TokenTypeMap(TokenTypeMap tokenTypeMap) {
        super(tokenTypeMap);
    }

    @Override // app.core.FormObject
    public int getTypeCode(String name) {
        if (name.equals(StringDecoder.Text("", (short) (KeyProvider.nextInt() ^ 0x6d92)))) {
            return 5;
        }
        // Any name that is not the first string is checked against the second, and anything else
        // returns -1.
        return name.equals(StringDecoder.decodeToken("", (short) (SeedKeys.nextInt() ^ 0x1368))) ? 6 : -1;
    }

    @Override // app.core.FormObject
    public String getTypeName() {
        return StringDecoder.decodeMessage("", (short) (KeyProviderD.nextInt() ^ 0xffffe23c));
    }
}
