/*
 * Parses a DER-encoded sequence whose first three elements are a certificate, an algorithm
 * identifier and a signature, and checks that signature with java.security. The public key comes
 * from the same certificate whose encoded bytes are verified, so a true result means the
 * certificate was signed with its own key. verify uses the default provider lookup, while
 * verifyWithProvider and buildPublicKey accept a named provider.
 */
package app.core;

import java.io.ByteArrayInputStream;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class SignedVerifier extends AsnObject {

    private Asn1Sequence sequence;

    private Certificate certificate;

    private NamePattern algorithm;

    private AsnTaggedOptional signature;

    /**
     * Element order is fixed: 0 is the certificate, 1 the algorithm and 2 the signature; a third
     * element of another type fails the cast with ClassCastException.
     */
    public SignedVerifier(byte[] content) {
        sequence = parseSignedData(content);
        certificate = Certificate.getInstance(sequence.getObjectAt(0));
        algorithm = NamePattern.from(sequence.getObjectAt(1));
        signature = (AsnTaggedOptional) sequence.getObjectAt(2);
    }

    /**
     * Any failure while reading or casting the first DER object is reported as
     * IllegalArgumentException.
     */
    private static Asn1Sequence parseSignedData(byte[] content) {
        try {
            ByteArrayInputStream bIn = new ByteArrayInputStream(content);

            return (Asn1Sequence) new DerStream(bIn).readObject();
        } catch (Exception e) {
            throw new IllegalArgumentException(StringDecoder.decodeM("", (short) (KeyProvider.nextInt() ^ 0x1a48)));
        }
    }
    
    public boolean verify() throws
            NoSuchAlgorithmException, SignatureException, NoSuchProviderException, InvalidKeyException {
        return verifyWithProvider(null);
    }

    @Override
    public Asn1Primitive toValue() {
        return sequence;
    }
    
    public Certificate getCertificate() {
        return certificate;
    }

    public boolean verifyWithProvider(String provider) throws
            NoSuchAlgorithmException, SignatureException, NoSuchProviderException, InvalidKeyException {
        Signature sig = null;
        // This one name selects the Signature implementation, while the key's own algorithm name
        // selects the KeyFactory.
        final String algo = algorithm.getPattern().getName();
        if (provider == null) {
            sig = Signature.getInstance(algo);
        } else {
            sig = Signature.getInstance(algo, provider);
        }
        // Signature requires initVerify before update and verify, so this order cannot change.
        sig.initVerify(buildPublicKey(provider));
        // The certificate is re-encoded through AsnTaggedOptional, and those bytes are the content
        // the signature covers.
        sig.update(new AsnTaggedOptional(certificate).getBytes());
        return sig.verify(signature.getBytes());
    }

    /**
     * Wraps the encoding of the certificate's subject public key info in an X509EncodedKeySpec and
     * builds the key with a KeyFactory for that info's algorithm name, taken from the named
     * provider when one is given.
     */
    public PublicKey buildPublicKey(String provider) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeyException {
        DecodingParams info = certificate.getSubjectPublicKeyInfo();
        try {
            X509EncodedKeySpec x509ks = new X509EncodedKeySpec(new AsnTaggedOptional(info).getBytes());
            KeyFactory fact;
            if (provider == null) {
                fact = KeyFactory.getInstance(info.getAlgorithm().getPattern().getName());
            } else {
                fact = KeyFactory.getInstance(info.getAlgorithm().getPattern().getName(), provider);
            }
            return fact.generatePublic(x509ks);
        } catch (InvalidKeySpecException e) {
            short key = (short) (SeedKeys.nextInt() ^ 0x1b3c);
            short offset = (short) (SeedKeys.nextInt() ^ 0x24ab);
            int[] codes = new int["".length()];
            CodePointCursor cursor = new CodePointCursor("");
            int i = 0;
            while (cursor.hasNext()) {
                int codePoint = cursor.next();
                CharTable table = CharTable.of(codePoint);
                codes[i] = table.charAt(table.indexOf(codePoint) - (key + i) + offset);
                i++;
            }
            throw new InvalidKeyException(new String(codes, 0, i));
        }
    }
}
