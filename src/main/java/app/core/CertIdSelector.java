/*
 * Selects certificates either by issuer name plus serial number or by subject key identifier,
 * extending the standard X509CertSelector and also acting as an ObjectMatcher. Each constructor
 * fills both the superclass criteria and private copies of the chosen key, and match checks the
 * superclass getters to decide which criteria set applies. equals and hashCode use only the
 * private copies, so two selectors built from the same values compare equal.
 */
package app.core;

import java.io.IOException;
import java.math.BigInteger;
import java.security.cert.X509CertSelector;

public class CertIdSelector
        extends X509CertSelector
        implements ObjectMatcher
{
    /**
     * Holds the subject key identifier exactly as given; it stays null when the issuer-and-serial
     * constructor was used.
     */
    private byte[] keyIdentifier;
    private BigInteger serialNumber;
    private Signer issuerName;

    public CertIdSelector() {
    }

    /**
     * Mutator to select based on the Issuer Name and Serial Number.
     *
     * @param certID     the issuer name
     * @param certNumber the serial number
     */
    public CertIdSelector(final Signer certID, final BigInteger certNumber) {
        super();
        issuerName = certID;
        serialNumber = certNumber;

        try {
            // The issuer is passed to the superclass in encoded form; an IOException from encoding
            // is rethrown as IllegalArgumentException with the cause's message appended.
            this.setIssuer(certID.getEncoded());
        } catch (final IOException ex) {
            throw new IllegalArgumentException(new StringBuilder().append(StringDecoder.decodeTwoKey("", (short) (SeedKeys.value() ^ 0x1be8), (short) (SeedKeys.value() ^ 0x3a44))).append(ex.getMessage()).toString());
        }

        this.setSerialNumber(certNumber);
    }

    /**
     * Mutator to select based on Subject Key Identifier.
     *
     * @param keyIdentifier the identifier in a byte[].
     */
    public CertIdSelector(final byte[] keyIdentifier) {
        super();
        // The superclass receives the identifier wrapped in SettingsFrame and encoded, while the
        // field keeps the raw bytes that match and equals compare against.
        super.setSubjectKeyIdentifier(new SettingsFrame(keyIdentifier).getEncoded());
        this.keyIdentifier = keyIdentifier;
    }

    private boolean objectsEqual(final Object o1, final Object o2) {
        return (o1 == null) ? o2 == null : o1.equals(o2);
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof CertIdSelector)) {
            return false;
        }

        final CertIdSelector other = (CertIdSelector) o;

        // Null-tolerant comparison of all three fields; ByteArrays.areEqual compares the
        // identifier arrays by content rather than by reference.
        return ByteArrays.areEqual(keyIdentifier, other.keyIdentifier)
                && objectsEqual(serialNumber, other.serialNumber)
                && objectsEqual(issuerName, other.issuerName);
    }

    @Override
    public int hashCode() {
        // The serial and issuer hashes are XORed in only when present, so a key-identifier
        // selector's hash comes from the array alone.
        int code = ByteArrays.hashCode(keyIdentifier);

        if (serialNumber != null) {
            code ^= serialNumber.hashCode();
        }

        if (issuerName != null) {
            code ^= issuerName.hashCode();
        }

        return code;
    }

    @Override
    public boolean match(final Object obj) {
        if (obj instanceof SecretKeyParams) {
            final SecretKeyParams crtCert = (SecretKeyParams) obj;

            // Only the issuer-and-serial constructor sets the superclass serial number, so this
            // check makes issuer-and-serial matching take priority over the key identifier.
            if (this.getSerialNumber() != null) {
                final AsnPrimitive certID = crtCert.getIssuerAndSerial();
                return certID.getIssuer().equals(issuerName) && certID.getSerialNumber().getValue().equals(serialNumber);
            } else if (this.getSubjectKeyIdentifier() != null) {
                final CertExtension skIdExt = crtCert.getExtension(CertExtension.SUBJECT_KEY_ID);
                // When the certificate has no subject key identifier extension, the identifier is
                // computed by digesting the encoded public key info and comparing the digest with
                // the stored bytes.
                if (skIdExt == null) {
                    // Generate the digest and compare...

                    final HashFunction dig = new KeyIdDigest();
                    final byte[] hash = new byte[dig.getDigestSize()];
                    final byte[] certPrinc = crtCert.getPublicKeyInfo().getEncoded();
                    dig.update(certPrinc, 0, certPrinc.length);
                    dig.doFinal(hash, 0);
                    return ByteArrays.areEqual(keyIdentifier, hash);
                } else {
                    final byte[] keyid = ApplicationTag.getInstance(skIdExt.getParsedValue()).getOctets();
                    return ByteArrays.areEqual(keyIdentifier, keyid);
                }
            }
        } else if (obj instanceof byte[]) {
            // A raw byte array is compared directly with the stored key identifier.
            return ByteArrays.areEqual(keyIdentifier, (byte[]) obj);
        } else if (obj instanceof SelectorHolder) {
            // For a SelectorHolder, matching is decided by equals between the held selector and
            // this one.
            return ((SelectorHolder) obj).getSelector().equals(this);
        }

        return false;
    }
}
