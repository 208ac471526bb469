/*
 * Maps digest names and key-algorithm names to dotted OID strings for signatures. The digest
 * lookup ignores case and hyphens, so "sha-256" and "SHA256" match. Any name not listed throws
 * NoSuchAlgorithmException.
 */
package com.solvalio.android.pdf.crypto;

import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Object identifiers of the digest and signature-key algorithms used in PDF signatures.
 */
public class AlgorithmOids {
    public static String getDigestOid(String digest) throws NoSuchAlgorithmException {
        // Locale.US keeps the upper-casing the same under every default locale, such as Turkish,
        // where 'i' would otherwise upper-case to a dotted capital I.
        String d = digest.toUpperCase(Locale.US).replace("-", "");
        if (d.equals("SHA1"))
            return "1.3.14.3.2.26";
        if (d.equals("SHA256"))
            return "2.16.840.1.101.3.4.2.1";
        if (d.equals("SHA384"))
            return "2.16.840.1.101.3.4.2.2";
        if (d.equals("SHA512"))
            return "2.16.840.1.101.3.4.2.3";
        if (d.equals("MD5"))
            return "1.2.840.113549.2.5";
        throw new NoSuchAlgorithmException("No OID for digest " + digest);
    }

    public static String getEncryptionOid(String keyAlgorithm) throws NoSuchAlgorithmException {
        String k = keyAlgorithm.toUpperCase(Locale.US);
        if (k.equals("RSA"))
            return "1.2.840.113549.1.1.1";
        if (k.equals("DSA"))
            return "1.2.840.10040.4.1";
        // EC and ECDSA map to the same key OID.
        if (k.equals("EC") || k.equals("ECDSA"))
            return "1.2.840.10045.2.1";
        throw new NoSuchAlgorithmException("No OID for key algorithm " + keyAlgorithm);
    }
}
