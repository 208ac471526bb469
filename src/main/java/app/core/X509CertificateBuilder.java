/*
 * Builds an X.509 certificate step by step: the setters fill a CertificateBuilder, and extensions
 * collect in an ExtensionStore. load must run before any generate or sign call, as it alone sets
 * providerName, algorithm and pattern and puts the signature algorithm on the builder. The
 * generate and generateWithAlgorithm methods take a template from currentParams, sign it through
 * CertificateUtil and wrap the template, pattern and signature bits into an EncodedCertificate.
 * The sign and signDefault methods pass through signWithProvider, which narrows the checked
 * exceptions callers must handle.
 */
package app.core;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Iterator;

import javax.security.auth.x500.X500Principal;

public class X509CertificateBuilder {
  /**
   * Resolved by load from providerName and handed to every CertificateUtil signature call.
   */
  private AlgorithmIdentifier algorithm;
  private CertificateBuilder builder = new CertificateBuilder();
  private ExtensionStore extensionStore = new ExtensionStore();
  private String providerName;

  /**
   * Signature algorithm descriptor from load; it goes into the builder and into the certificate's
   * outer sequence.
   */
  private NamePattern pattern;

  private CertTemplate currentParams() {
    // Extensions are regenerated on each call and attached only when at least one was added, so no
    // empty extension block is written.
    if (!extensionStore.isEmpty()) {
      builder.setExtensions(extensionStore.generate());
    }

    return builder.build();
  }

  private AsnTaggedOptional toBitString(boolean[] aBoolean) {
    // Bits are packed most significant first; for example [true, false, true] gives data {0xA0},
    // and with 3 % 8 = 3 used bits it reports 5 unused bits.
    byte[] data = new byte[(aBoolean.length + 7) / 8];
    for (int i = 0; i != aBoolean.length; i++) {
      data[i / 8] |= (aBoolean[i]) ? (1 << (7 - i % 8)) : 0;
    }
    int padBits = aBoolean.length % 8;
    if (padBits == 0) {
      return new AsnTaggedOptional(data);
    }
    // When the length is a multiple of 8, no unused-bit count is given.
    return new AsnTaggedOptional(data, 8 - padBits);
  }

  private X509Certificate toCertificate(CertTemplate certTemplate, byte[] bytes)
      throws CertificateParsingException {
    AsnVector v = new AsnVector();

    // Order matters: template, signature algorithm, then signature bits form the outer certificate
    // sequence.
    v.add(certTemplate);
    v.add(pattern);
    v.add(new AsnTaggedOptional(bytes));

    return new EncodedCertificate(new ParsedCertificate(new AsnSet(v)));
  }

  public void setKeyUsage(boolean[] aBoolean) {
    builder.setKeyUsage(toBitString(aBoolean));
  }

  public void addExtension(AlgorithmIdentifier oid, boolean critical, byte[] value) {
    extensionStore.addExtension(oid, critical, value);
  }

  /**
   * The names come from CertificateUtil, not from the extensions added to this builder.
   */
  public Iterator extensionOids() {
    return CertificateUtil.getAlgorithmNames();
  }

  public void addExtension(String oid, boolean critical, AlgorithmParams3 value) {
    addExtension(new AlgorithmIdentifier(oid), critical, value);
  }

  public void setPublicKey(PublicKey key) throws IllegalArgumentException {
    try {

      // The key's encoded form is re-read as a structure; any failure, including an unreadable
      // encoding, becomes an IllegalArgumentException carrying the cause text.
      builder.setPublicKey(DecodingParams.getInstance(new DerStream(key.getEncoded()).readObject()));
    } catch (Exception e) {
      short seed = (short) (KeySeed.value() ^ 0x40da);
      int[] codes = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int i = 0;
      while (reader.hasNext()) {
        int codePoint = reader.next();
        CharCodec codec = CharCodec.forCodePoint(codePoint);
        // Each message code point is its input value minus three times the seed minus its index.
        codes[i] = codec.fromValue(codec.toValue(codePoint) - (seed + seed + seed + i));
        i++;
      }
      throw new IllegalArgumentException(new String(codes, 0, i) + e.toString());
    }

  }

  public void copyExtension(AlgorithmIdentifier oid, boolean critical, X509Certificate cert)
      throws CertificateParsingException {

    copyExtension(oid.getId(), critical, cert);
  }

  public void setNotBefore(Date date) {
    builder.setNotBefore(new DerTime(date));
  }

  /**
   * Computes a signature name from the seed and signs with it; a missing provider is reported as
   * an unchecked SecurityException.
   */
  public X509Certificate sign(PrivateKey key, SecureRandom random)
      throws SecurityException, SignatureException, InvalidKeyException {
    short seed = (short) (KeySeed.value() ^ 0x72e);
    int[] codes = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int i = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.forCodePoint(codePoint);
      codes[i] = codec.fromValue(codec.toValue(codePoint) - (seed + seed + i));
      i++;
    }
    String sigName = new String(codes, 0, i);
    try {
      return signWithProvider(key, sigName, random);
    } catch (NoSuchProviderException e) {
      short firstSeed = (short) (MaskSeed.value() ^ 0xffff98f3);
      short secondSeed = (short) (MaskSeed.value() ^ 0xffff85cf);
      int[] messageCodes = new int["".length()];
      CodePointReader messageReader = new CodePointReader("");
      int j = 0;
      while (messageReader.hasNext()) {
        int codePoint = messageReader.next();
        CharCodec codec = CharCodec.forCodePoint(codePoint);
        // Each message code point is its input value minus the first seed and its index, plus the
        // second seed.
        messageCodes[j] = codec.fromValue(codec.toValue(codePoint) - (firstSeed + j) + secondSeed);
        j++;
      }
      throw new SecurityException(new String(messageCodes, 0, j));
    }
  }

  public void setIssuerUniqueId(boolean[] aBoolean) {
    builder.setIssuerUniqueId(toBitString(aBoolean));
  }

  /**
   * The principal's encoded form is parsed into a name; an IOException becomes an
   * IllegalArgumentException.
   */
  public void setIssuer(X500Principal x500Principal) {
    try {
      builder.setIssuer(new DistinguishedName2(x500Principal.getEncoded()));
    } catch (IOException e) {
      throw new IllegalArgumentException(
          StringCipher.decode("", (short) (MaskSeed.value() ^ 0xfffff9c6)) + e);
    }
  }

  public void addExtension(String oid, boolean critical, byte[] value) {
    addExtension(new AlgorithmIdentifier(oid), critical, value);
  }

  /**
   * Signs with the algorithm chosen by load; the random source may be null, which the one-argument
   * generate overload passes.
   */
  public X509Certificate generate(PrivateKey key, SecureRandom random)
      throws CertificateEncodingException, IllegalStateException, NoSuchAlgorithmException,
          SignatureException, InvalidKeyException {
    CertTemplate certTemplate = currentParams();
    byte[] bytes;
    try {
      // An IOException while encoding or signing is rethrown as CertificateEncodingFailure with
      // the cause attached.
      bytes = CertificateUtil.calculateSignature(algorithm, providerName, key, random, certTemplate);
    } catch (IOException e) {
      throw new CertificateEncodingFailure(StringCipher.unmask("", (short) (ShiftSeed.value() ^ 0x556f)),
          e);
    }
    try {
      return toCertificate(certTemplate, bytes);
    } catch (CertificateParsingException e) {
      short seed = (short) (KeySeed.value() ^ 0x7c60);
      int[] codes = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int i = 0;
      while (reader.hasNext()) {
        int codePoint = reader.next();
        CharCodec codec = CharCodec.forCodePoint(codePoint);
        // Each message code point is its input value plus three times the seed plus its index.
        codes[i] = codec.fromValue(seed + seed + seed + i + codec.toValue(codePoint));
        i++;
      }
      throw new CertificateEncodingFailure(new String(codes, 0, i), e);
    }
  }

  /**
   * The three exceptions in its throws clause are rethrown unchanged; any other
   * GeneralSecurityException, such as NoSuchAlgorithmException, is turned into a SecurityException
   * carrying its text.
   */
  public X509Certificate signWithProvider(
      PrivateKey key, String sigName, SecureRandom random)
      throws NoSuchProviderException, SecurityException, SignatureException, InvalidKeyException {
    try {
      return generateWithAlgorithm(key, sigName, random);
    } catch (NoSuchProviderException e) {
      throw e;
    } catch (SignatureException e) {
      throw e;
    } catch (InvalidKeyException e) {
      throw e;
    } catch (GeneralSecurityException e) {
      throw new SecurityException(StringCipher.unshift("", (short) (KeySeed.value() ^ 0x7f9a)) + e);
    }
  }

  public void setSerialNumber(BigInteger serialNumber) {
    // Only strictly positive serials are accepted; zero or a negative value throws
    // IllegalArgumentException.
    if (serialNumber.compareTo(BigInteger.ZERO) > 0) {
      builder.setSerialNumber(new AsnInteger(serialNumber));
    } else {
      short firstSeed = (short) (KeySeed.value() ^ 0x6fd6);
      short secondSeed = (short) (KeySeed.value() ^ 0xc6d);
      int[] codes = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int i = 0;
      while (reader.hasNext()) {
        int codePoint = reader.next();
        CharCodec codec = CharCodec.forCodePoint(codePoint);
        // Each message code point is its input value minus the first seed, its index and the
        // second seed.
        codes[i] = codec.fromValue(codec.toValue(codePoint) - (firstSeed + i) - secondSeed);
        i++;
      }
      throw new IllegalArgumentException(new String(codes, 0, i));
    }

  }

  public void setSubject(DistinguishedName distinguishedName) {
    builder.setSubject(distinguishedName);
  }

  /**
   * Same steps as generate, but signs with the given name through calculateSignatureWithProvider;
   * the random source may be null.
   */
  public X509Certificate generateWithAlgorithm(PrivateKey key, String sigName, SecureRandom random)
      throws CertificateEncodingException, IllegalStateException, NoSuchProviderException,
          NoSuchAlgorithmException, SignatureException, InvalidKeyException {
    CertTemplate certTemplate = currentParams();
    byte[] bytes;
    try {
      bytes = CertificateUtil.calculateSignatureWithProvider(algorithm, providerName, sigName, key, random,
          certTemplate);
    } catch (IOException e) {
      throw new CertificateEncodingFailure(
          StringCipher.decodePair("", (short) (OffsetSeed.value() ^ 0xffff9d5f),
              (short) (OffsetSeed.value() ^ 0xffffe5b9)), e);
    }
    try {
      return toCertificate(certTemplate, bytes);
    } catch (CertificateParsingException e) {
      short seed = (short) (KeySeed.value() ^ 0x30c6);
      int[] codes = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int i = 0;
      while (reader.hasNext()) {
        int codePoint = reader.next();
        CharCodec codec = CharCodec.forCodePoint(codePoint);
        // Each message code point is its input value minus the seed and its index.
        codes[i] = codec.fromValue(codec.toValue(codePoint) - (seed + i));
        i++;
      }
      throw new CertificateEncodingFailure(new String(codes, 0, i), e);
    }
  }

  public X509Certificate signDefault(PrivateKey key)
      throws SecurityException, SignatureException, InvalidKeyException {
    // The signature name is computed here, and the call passes no random source.
    String algorithm = StringCipher.unrotate("", (short) (KeySeed.value() ^ 0x1f2c));
    try {
      return signWithProvider(key, algorithm, null);
    } catch (NoSuchProviderException e) {
      throw new SecurityException(StringCipher.decodePair("",
          (short) (KeySeed.value() ^ 0x3e27), (short) (KeySeed.value() ^ 0x6b67)));
    }
  }

  /**
   * Copies the named extension from an existing certificate with the given criticality, unwrapping
   * its outer octet string; a certificate lacking it throws CertificateParsingException naming the
   * oid.
   */
  public void copyExtension(String oid, boolean critical, X509Certificate cert)
      throws CertificateParsingException {
    byte[] extValue = cert.getExtensionValue(oid);

    if (extValue != null) {
      try {
        addExtension(oid, critical, OctetStringParser.fromExtensionValue(extValue));
      } catch (IOException e) {
        throw new CertificateParsingException(e.toString());
      }
    } else {
      short firstSeed = (short) (ShiftSeed.value() ^ 0x73e2);
      short secondSeed = (short) (ShiftSeed.value() ^ 0x65da);
      int[] codes = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int i = 0;
      while (reader.hasNext()) {
        int codePoint = reader.next();
        CharCodec codec = CharCodec.forCodePoint(codePoint);
        // Each message code point is its input value plus both seeds and its index.
        codes[i] = codec.fromValue(firstSeed + i + codec.toValue(codePoint) + secondSeed);
        i++;
      }
      throw new CertificateParsingException(
          new String(codes, 0, i)
              + oid
              + StringCipher.unscramble("", (short) (ShiftSeed.value() ^ 0x394b)));
    }
  }

  public X509Certificate signWithProvider(PrivateKey key, String sigName)
      throws NoSuchProviderException, SecurityException, SignatureException, InvalidKeyException {
    return signWithProvider(key, sigName, null);
  }

  public void setIssuerName(DistinguishedName distinguishedName) {
    builder.setIssuer(distinguishedName);
  }

  /**
   * Required before generating or signing; an unknown name throws IllegalArgumentException that
   * names it, and in that case pattern and the builder stay unchanged.
   */
  public void load(String providerName) {
    this.providerName = providerName;

    try {
      algorithm = CertificateUtil.getAlgorithmOid(providerName);
    } catch (Exception e) {
      throw new IllegalArgumentException(StringCipher.decodeWithKeys("",
          (short) (MaskSeed.value() ^ 0xffffe91d), (short) (MaskSeed.value() ^ 0xfffffed9)) + providerName);
    }

    pattern = CertificateUtil.getSignatureAlgorithm(algorithm, providerName);

    builder.setSignatureAlgorithm(pattern);
  }

  public X509Certificate generateWithAlgorithm(PrivateKey key, String algorithm)
      throws CertificateEncodingException, IllegalStateException, NoSuchProviderException,
          NoSuchAlgorithmException, SignatureException, InvalidKeyException {
    return generateWithAlgorithm(key, algorithm, null);
  }

  public X509Certificate generate(PrivateKey key)
      throws CertificateEncodingException, IllegalStateException, NoSuchAlgorithmException,
          SignatureException, InvalidKeyException {
    return generate(key, null);
  }

  /**
   * Drops every field set on the builder and all stored extensions; algorithm, providerName and
   * pattern keep the values load gave them.
   */
  public void reset() {
    builder = new CertificateBuilder();
    extensionStore.reset();
  }

  public void addExtension(AlgorithmIdentifier oid, boolean critical, AlgorithmParams3 value) {
    extensionStore.addExtension(oid, critical, value);
  }

  public void setNotAfter(Date date) {
    builder.setNotAfter(new DerTime(date));
  }

  public void setSubjectPrincipal(X500Principal x500Principal) {
    try {
      builder.setSubject(new DistinguishedName2(x500Principal.getEncoded()));
    } catch (IOException e) {
      throw new IllegalArgumentException(StringCipher.decodeMixed("",
          (short) (OffsetSeed.value() ^ 0xffff94f2), (short) (OffsetSeed.value() ^ 0xffffde48)) + e);
    }
  }
}
