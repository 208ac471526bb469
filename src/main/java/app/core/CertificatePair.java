/*
 * Holds an ordered pair of X.509 certificates, either of which may be null, and converts it to and
 * from a CertificatePairHolder. The holder-based constructor wraps each side the holder supplies
 * in an EncodedCertificate. encodePair goes the other way: it re-reads each present certificate's
 * DER encoding through DerStream into a ParsedCertificate and asks a new holder for the combined
 * encoding. equals and hashCode work position by position, so the first and second slots are never
 * interchangeable.
 */
package app.core;

import java.io.IOException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;

public class CertificatePair
{
  /**
   * First slot of the pair; stays null when no first certificate was supplied.
   */
  private X509Certificate certificate = null;

  private X509Certificate secondCertificate = null;

  /**
   * Stores both references as given, with no checks, so either or both may be null.
   */
  public CertificatePair(X509Certificate firstCertificate, X509Certificate secondCertificate) {
    this.certificate = firstCertificate;
    this.secondCertificate = secondCertificate;
  }

  /**
   * A side the holder does not supply leaves its field null. A side that cannot be parsed ends
   * construction with CertificateParsingException.
   */
  public CertificatePair(CertificatePairHolder certificatePairHolder) throws CertificateParsingException {
    if (certificatePairHolder.getFirst() != null) {
      this.certificate = new EncodedCertificate(certificatePairHolder.getFirst());
    }

    if (certificatePairHolder.getSecond() != null) {
      this.secondCertificate = new EncodedCertificate(certificatePairHolder.getSecond());
    }
  }

  public X509Certificate getSecondCertificate() {
    return this.secondCertificate;
  }

  /**
   * Any argument that is not a CertificatePair gives false. Each slot matches when this side's
   * certificate equals the other's, or when both sides are null, and both slots must match.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }

    if (!(object instanceof CertificatePair)) {
      return false;
    }

    CertificatePair pair = (CertificatePair)object;
    boolean equal = false;

    // The null check picks the comparison: a null side cannot call equals, so it is only equal to
    // another null side.
    if (this.certificate != null) {
      equal = this.certificate.equals(pair.certificate);
    } else {
      equal = (pair.certificate == null);
    }
    boolean otherEqual = false;
    if (this.secondCertificate != null) {
      otherEqual = this.secondCertificate.equals(pair.secondCertificate);
    } else {
      otherEqual = (pair.secondCertificate == null);
    }
    return (equal && otherEqual);
  }

  /**
   * Starts at -1 and XORs in the first hash. When a second certificate is present, it multiplies
   * by 17 before XORing in the second, so the same certificate hashes differently in each slot.
   * Examples: an empty pair gives -1, and a pair with only a first certificate of hash h gives ~h.
   * A pair with only a second certificate gives -17 ^ h.
   */
  public int hashCode() {
    int baseHash = -1;

    if (this.certificate != null) {
      baseHash ^= this.certificate.hashCode();
    }

    if (this.secondCertificate != null) {
      baseHash *= 17;
      baseHash ^= this.secondCertificate.hashCode();
    }
    return baseHash;
  }

  public X509Certificate getCertificate() {
    return this.certificate;
  }

  /**
   * A null slot reaches the holder as a null ParsedCertificate. IllegalArgumentException and
   * IOException from reading the encodings are rethrown as CertificateEncodingFailure, with the
   * original as cause and its toString as message.
   */
  public byte[] encodePair() throws CertificateEncodingException {
    try {
      ParsedCertificate derCertificate = null;
      ParsedCertificate derCertificate2 = null;

      if (this.certificate != null) {
        byte[] data = this.certificate.getEncoded();
        DerStream asnInputStream = new DerStream(data);
        // readObject takes the top-level DER object. If ParsedCertificate.from returns null, the
        // method throws rather than going on, because passing null to the holder would look the
        // same as an absent slot.
        derCertificate = ParsedCertificate.from(asnInputStream.readObject());
        if (derCertificate == null) {
          // Assembles the text for the exception thrown below.
          short s = (short)(SeedKeys.seed() ^ 0x38DC);
          short s2 = (short)(SeedKeys.seed() ^ 0x17AE);
          int[] codePoints = new int["".length()];
          CodePointReader codePointReader = new CodePointReader("");
          int i = 0;
          while (codePointReader.hasNext()) {
            int j = codePointReader.next();
            CharDecoder charDecoder = CharDecoder.forCodePoint(j);
            codePoints[i] = charDecoder.fromOffset(s + i + charDecoder.toOffset(j) - s2);
            i++;
          }

          String str = new String(codePoints, 0, i);

          throw new CertificateEncodingException(str);
        }
      }
      // Same conversion and failure rule as the first slot, with its own message.
      if (this.secondCertificate != null) {
        byte[] data = this.secondCertificate.getEncoded();
        DerStream asnInputStream = new DerStream(data);
        derCertificate2 = ParsedCertificate.from(asnInputStream.readObject());
        if (derCertificate2 == null) {
          short s = (short)(SeedKeys.seed() ^ 0x3FDC);
          int[] codePoints = new int["".length()];
          CodePointReader codePointReader = new CodePointReader("");
          int i = 0;
          while (codePointReader.hasNext()) {
            int j = codePointReader.next();
            CharDecoder charDecoder = CharDecoder.forCodePoint(j);
            codePoints[i] = charDecoder.fromOffset(s + s + s + i + charDecoder.toOffset(j));
            i++;
          }

          String str = new String(codePoints, 0, i);

          throw new CertificateEncodingException(str);
        }
      }
      // Both arguments may be null when the pair holds no certificates.
      CertificatePairHolder certificatePairHolder = new CertificatePairHolder(derCertificate, derCertificate2);
      return certificatePairHolder.getEncoded();
    } catch (IllegalArgumentException ex1) {
      String message = ex1.toString();
      throw new CertificateEncodingFailure(message, ex1);
    } catch (IOException ex1) {
      String message = ex1.toString();
      throw new CertificateEncodingFailure(message, ex1);
    }
  }
}
