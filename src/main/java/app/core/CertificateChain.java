/*
 * Holds an alias together with an array of X509 certificates. The alias is checked against null
 * when the object is built, while the array is stored as passed and handed back by reference.
 */
package app.core;

import java.security.cert.X509Certificate;
import java.util.Arrays;

@Deprecated
public final class CertificateChain {
    private final String alias;
    private final X509Certificate[] certificates;

    public CertificateChain(String alias, X509Certificate[] certificates) {
        // The alias goes through Checks.requireNonNull with a decoded message; the certificate
        // array gets no check.
        this.alias = Checks.requireNonNull(alias, StringDecoder.decodeBlock("", (short) (SeedKeys.nextSeed() ^ 0x40ae), (short) (SeedKeys.nextSeed() ^ 0x568c)));
        this.certificates = certificates;
    }

    public X509Certificate[] getCertificates() {
        return this.certificates;
    }

    public String getAlias() {
        return this.alias;
    }

    @Override
    public String toString() {
        // Joins the alias, a literal separator and Arrays.toString of the certificates, which
        // prints "null" for a null array.
        return this.alias + "" + Arrays.toString(this.certificates);
    }
}
