/*
 * Configures an EcdsaSignature with a decoded name, a Sha256Digest2, an OutputFactory and a
 * Handler2 built with null. All wiring happens in the no-argument constructor.
 */
package app.core;

/** * DEFAULT PROVIDER */

public class DefaultProvider2 extends EcdsaSignature {

    /** * PROVIDER CONSTRUCTOR */

    public DefaultProvider2() {

        super(decodeName(), new Sha256Digest2(), new OutputFactory(),
                new Handler2(null));
    }


    /** * DECODE PROVIDER NAME */

    private static String decodeName() {
        short key = (short) (DecodeKey.get() ^ 0xffffc39f);
        int[] codes = new int["".length()];
        CodePointIterator iterator = new CodePointIterator("");
        int count = 0;
        while (iterator.hasNext()) {
            int codePoint = iterator.next();
            Alphabet alphabet = Alphabet.forCodePoint(codePoint);
            // Each code point moves forward within its own Alphabet by key plus its position.
            codes[count] = alphabet.codePointAt(key + count + alphabet.indexOf(codePoint));
            count++;
        }
        return new String(codes, 0, count);
    }

}
