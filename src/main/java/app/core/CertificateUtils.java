/*
 * Provides static helpers that read an X.509 certificate into parsed structures and turn a
 * protection parameter into a java.security.Key. Each helper takes its input straight from the
 * certificate or parameter and holds no state.
 */
package app.core;

import java.security.Key;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

import javax.crypto.spec.SecretKeySpec;

public class CertificateUtils {


    /**
     * Parses the certificate's full DER encoding and keeps only its issuer and serial number,
     * paired in an AsnPrimitive.
     */
    public static AsnPrimitive parseCertificate(X509Certificate certificate) throws CertificateEncodingException {
        ParsedCertificate certificateStructure = ParsedCertificate.parse(certificate.getEncoded());
        return new AsnPrimitive(certificateStructure.getIssuer(),certificateStructure.getSerial());
    }

    /**
     * Parses only the to-be-signed portion of the certificate, excluding the signature.
     */
    public static TbsStructure parseTbsCertificate(X509Certificate certificate) throws CertificateEncodingException {
        return TbsStructure.parse(certificate.getTBSCertificate());
    }

    /**
     * A Key value is returned as-is, raw bytes become a SecretKeySpec, and any other value,
     * including null, throws IllegalArgumentException.
     */
    public static Key toKey(ProtectionParam protectionParameter)
    {
        if (protectionParameter.getProtectionValue() instanceof Key)
        {
            return (Key)protectionParameter.getProtectionValue();
        }
        if (protectionParameter.getProtectionValue() instanceof byte[])
        {
            byte[] keyBytes = (byte[]) protectionParameter.getProtectionValue();
            // decode the key algorithm name inline
            short key = (short) (KeyProviderD.nextKey() ^ 0xffff8645);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasMore()) {
                int codePoint = reader.nextCodePoint();
                GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                codes[count] = mapper.fromIndex(key + count + mapper.toIndex(codePoint));
                count++;
            }
            // The algorithm name is assembled from shifted code points, following the same pattern
            // as the error message below.
            String algorithm = new String(codes, 0, count);
            // SecretKeySpec rejects an empty byte array with IllegalArgumentException.
            return new SecretKeySpec(keyBytes, algorithm);
        }
        // decode the error message inline
        short key = (short) (KeyProvider.currentKey() ^ 0x6fa4);
        short key2 = (short) (KeyProvider.currentKey() ^ 0x679e);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasMore()) {
            int codePoint = reader.nextCodePoint();
            GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
            codes[count] = mapper.fromIndex(mapper.toIndex(codePoint) - (key + count) - key2);
            count++;
        }
        String message = new String(codes, 0, count);
        throw new IllegalArgumentException(message);
    }
}
