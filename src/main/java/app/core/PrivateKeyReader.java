/*
 * Turns a PKCS#8-encoded private key payload into a java.security private key. The payload bytes
 * are parsed once to read the algorithm identifier, which selects a KeyFactory from the named
 * provider. The same bytes then go to that factory as a PKCS8EncodedKeySpec. Any failure along the
 * way is rethrown as KeyReadException with the original as its cause.
 */
package app.core;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;

/** * DEFAULT KEY READER IMPLEMENTATION */

public class PrivateKeyReader implements KeyReader {

    /**
     * This name goes to KeyFactory.getInstance, and an unknown provider fails there and is wrapped
     * below.
     */
    private String providerName;
    /** * CONTEXT REFERENCE */

    public final KeyContext context;


    /** * CONSTRUCTOR */

    public PrivateKeyReader(KeyContext context, String providerName ) {
        this.context = context;
        this.providerName = providerName ;
    }


    /** * READ PRIVATE KEY */
    @Override
    public Object readPrivateKey(NamedPayload payload) throws IOException {

        try {

            // EXTRACT PRIVATE KEY INFO
            PrivateKeyInfo privateKeyInfo = PrivateKeyInfo.fromBytes(AsnObject2.fromBytes(payload.getData()));
            // The parsed structure serves only to learn the algorithm, and the raw bytes are
            // reused unchanged for the spec.
            AlgorithmIdentifier algId = privateKeyInfo.getKeyInfo().getAlgorithmId();

            // BUILD PKCS8 SPEC
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(payload.getData());
            KeyFactory keyFactory = KeyFactory.getInstance(algId.getAlgorithm(), providerName);

            // GENERATE KEY
            return keyFactory.generatePrivate(keySpec);

        } catch (Exception e) {

            // DECODE MESSAGE PREFIX
            short key = (short) (DecodeKey.get() ^ 0xffffea3d);
            short mask = (short) (DecodeKey.get() ^ 0xffffccf0);
            int[] codes = new int["".length()];
            CodePointIterator iterator = new CodePointIterator("");
            int count = 0;
            while (iterator.hasNext()) {
                int codePoint = iterator.next();
                Alphabet alphabet = Alphabet.forCodePoint(codePoint);
                // Each code point moves back by key plus its position, then by mask. The caught
                // exception's toString is appended after it.
                codes[count] = alphabet.codePointAt(alphabet.indexOf(codePoint) - (key + count) - mask);
                count++;
            }
            String prefix = new String(codes, 0, count);

            // THROW KEY READ EXCEPTION
            throw new KeyReadException(prefix + e.toString(), e);

        }

    }

}
