/*
 * Verifies a signature over one byte array against signature bytes, using the Signature object
 * given at construction. If that object was not set up for verification, update throws
 * SignatureException, which is rethrown as VerificationException with a run-time built prefix and
 * the original message.
 */
package app.core;

import java.security.Signature;
import java.security.SignatureException;

public class SignatureVerifier3 extends SignatureStream implements ByteArrayMatcher {
    public final SignatureVerifier2 context;
    private Signature signature;

    public SignatureVerifier3(SignatureVerifier2 keyManager, NamePattern algorithmIdentifier, VerificationData subjectPublicKeyInfo, Signature signature) {
        super(keyManager, algorithmIdentifier, subjectPublicKeyInfo);
        this.context = keyManager;
        this.signature = signature;
    }

    @Override
    public boolean matches(byte[] replyBytes, byte[] authBytes) {
        try {
            // verify resets the Signature after checking, so each call checks only the bytes
            // passed in that call.
            this.signature.update(replyBytes);
            return this.signature.verify(authBytes);
        } catch (SignatureException e) {
            short key = (short) (KeySourceD.stateValue() ^ 0xffff8a9b);
            int[] codePoints = new int["".length()];
            CodePointReader codePointReader = new CodePointReader("");
            int i = 0;
            while (codePointReader.hasNext()) {
                int codePoint = codePointReader.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                // Each code point is moved up by key plus its index.
                codePoints[i] = decoder.fromOffset(key + i + decoder.toOffset(codePoint));
                i++;
            }
            throw new VerificationException(new String(codePoints, 0, i) + e.getMessage(), e);
        }
    }
}
