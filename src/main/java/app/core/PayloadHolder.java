/*
 * Builds a BaseRequest whose name is computed from a literal at construction, together with the
 * fixed value 192 and fresh RequestOptions.
 */
package app.core;

public class PayloadHolder extends BaseRequest {
    public PayloadHolder() {
        super(decodeName(), 192, new RequestOptions());
    }

    private static String decodeName() {
        short key = (short) (KeyProviderD.nextInt() ^ 0xffffd777);
        int[] buf = new int["".length()];
        CodePointIterator it = new CodePointIterator("");
        int i = 0;
        while (it.hasNext()) {
            int startCp = it.nextCodePoint();
            CharDecoder dec = CharDecoder.forCodePoint(startCp);
            int charCode = dec.shiftFor(startCp);
            // Each output code point is its shifted value minus the key plus its position, passed
            // through the CharDecoder chosen for it.
            buf[i] = dec.transform(charCode - (key + i));
            i++;
        }
        return new String(buf, 0, i);
    }
}
