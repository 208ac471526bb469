/*
 * Turns encoded key information into a java.security.KeyPair. The input is parsed into an
 * RsaKeyStructure. From it, a PKCS#8 private spec and an X.509 public spec are built under one
 * shared algorithm identifier. A KeyFactory from the superclass's provider then generates both
 * keys. IOExceptions pass through unchanged; any other failure becomes a KeyPairException whose
 * message ends with the cause's toString.
 */
package app.core;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class KeyPairDecoder
        extends KeyFactoryBase
{
    /**
     * Same object passed to the superclass; the KeyFactory lookup reads the superclass field
     * through super.provider.
     */
    public final ProviderSource provider;


    public KeyPairDecoder(ProviderSource provider, String algorithm) {
        super(provider, algorithm);
        this.provider = provider;
    }


    @Override
    public Object generateKeyPair(NamedPayload keyInfo) throws IOException {
        Exception failure;
        // The labelled block lets both failure paths reach the single throw after it, while
        // success returns from inside.
        create:
        {
            final KeySpec privateKeySpec;
            final KeySpec publicKeySpec;
            try {
                final Asn1Sequence seq = parseSequence(keyInfo);
                final RsaKeyStructure derivationInfo = new RsaKeyStructure(seq);
                // One cipherSpec identifies both halves: the private info gets the structure's
                // full encoding, and the public info gets the octets of tagged element one.
                final NamePattern cipherSpec = new NamePattern(SuffixConstants.ALGORITHM_NAME, derivationInfo.getTaggedZero());
                final RequestConfig2 privateKeyInfo = new RequestConfig2(cipherSpec, derivationInfo.getEncoding());
                final DecodingParams publicKeyInfo = new DecodingParams(cipherSpec, derivationInfo.getTaggedOne().getOctets());
                privateKeySpec = new PKCS8EncodedKeySpec(privateKeyInfo.encodeDefault());
                publicKeySpec = new X509EncodedKeySpec(publicKeyInfo.encodeDefault());
            } catch (IOException ex) {
                // Rethrown as is, so callers see parse I/O errors directly rather than wrapped.
                throw ex;
            } catch (Exception ex) {
                failure = ex;
                // Skips the key factory step with failure set, so the code after the block always
                // has a cause.
                break create;
            }
            final short algorithmKey = (short)(KeyProviderD.nextLong() ^ 0xffffca4e);
            final int[] algorithmCodes = new int["".length()];
            final CharCursor algorithmCursor = new CharCursor("");
            int algorithmLength = 0;
            while (algorithmCursor.hasMore()) {
                final int code = algorithmCursor.nextCode();
                final CharCodec codec = CharCodec.of(code);
                algorithmCodes[algorithmLength] = codec.fromValue(algorithmKey + algorithmKey + algorithmKey + algorithmLength + codec.toValue(code));
                algorithmLength++;
            }
            final String algorithm = new String(algorithmCodes, 0, algorithmLength);
            try {
                final KeyFactory keyFactory = KeyFactory.getInstance(algorithm, super.provider);
                // Public key is generated first; a failure in either call lands in the catch
                // below.
                final PublicKey publicKey = keyFactory.generatePublic(publicKeySpec);
                final PrivateKey privateKey = keyFactory.generatePrivate(privateKeySpec);
                return new KeyPair(publicKey, privateKey);
            } catch (Exception ex) {
                failure = ex;
            }
        }
        final short messageKey = (short)(KeySourceD.nextState() ^ 0xffffc03e);
        final int[] messageCodes = new int["".length()];
        final CharCursor messageCursor = new CharCursor("");
        int messageLength = 0;
        while (messageCursor.hasMore()) {
            final int code = messageCursor.nextCode();
            final CharCodec codec = CharCodec.of(code);
            messageCodes[messageLength] = codec.fromValue(codec.toValue(code) - (messageKey + messageKey + messageLength));
            messageLength++;
        }
        final String message = new String(messageCodes, 0, messageLength);
        throw new KeyPairException(message + failure.toString(), failure);
    }
}
