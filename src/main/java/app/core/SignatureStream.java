/*
 * Adapts a VerificationData signer to an EncryptionChannel. getOutputStream hands out the signer
 * itself as the stream, and verify passes the value on to the signer's own verify. getParameters
 * returns the stored NamePattern, not the KeyVerifier held in the public parameters field.
 */
package app.core;

import java.io.OutputStream;
import java.security.SignatureException;

public class SignatureStream implements EncryptionChannel {

    private NamePattern algorithm;
    private VerificationData signer;

    public final KeyVerifier parameters;

    public SignatureStream(KeyVerifier parameters, NamePattern algorithm, VerificationData signer) {
        this.parameters = parameters;
        this.algorithm = algorithm;
        this.signer = signer;
    }

    @Override
    public NamePattern getParameters() {
        return algorithm;
    }

    @Override
    public boolean verify(byte[] value) {
        try {
            return signer.verify(value);
        } catch (SignatureException e) {
            // A SignatureException is rethrown as the unchecked SignatureFailure, with a prefix
            // added to its message and the original exception kept as the cause.
            short shift = (short) (KeyProvider.nextInt() ^ 0x644);
            int[] codePoints = new int["".length()];
            CodePointCursor cursor = new CodePointCursor("");
            int i = 0;
            while (cursor.hasNext()) {
                int codePoint = cursor.next();
                CodePointCodec codec = CodePointCodec.of(codePoint);
                codePoints[i] = codec.toCodePoint(shift + shift + i + codec.toValue(codePoint));
                i++;
            }
            String prefix = new String(codePoints, 0, i);
            String errMsg = prefix + e.getMessage();
            throw new SignatureFailure(errMsg, e);
        }
    }

    @Override
    public OutputStream getOutputStream() {
        VerificationData s = signer;
        // If no signer is set, this throws IllegalStateException instead of returning null.
        if (s == null) {
            throw new IllegalStateException(StringDecoder.Raw("", (short) (KeySourceD.nextState() ^ 0xffffd256)));
        }
        return s;
    }
}
