/*
 * Validates a certificate path as a CertPathValidatorSpi. It accepts only CrlCheckParams whose
 * source is a TrustAnchorSource; anything else is rejected with an
 * InvalidAlgorithmParameterException whose message is assembled at runtime around class names.
 * After those checks it builds a path from the anchor and validates the supplied path. It then
 * runs the leaf, anchor, path-comparison and anchor-verification checks in that order. Last, it
 * resolves a verification date and checks CRLs against it, returning the result from validatePath.
 */
package app.core;

import java.security.InvalidAlgorithmParameterException;
import java.security.cert.CertPath;
import java.security.cert.CertPathParameters;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.CertPathValidatorSpi;
import java.security.cert.X509Certificate;
import java.util.Date;

public class CertPathValidatorImpl extends CertPathValidatorSpi {

  @Override
  public CertPathValidatorResult engineValidate(CertPath path, CertPathParameters params)
      throws CertPathValidatorException, InvalidAlgorithmParameterException {

    // Any other parameter type is rejected before the cast below; null is rejected too, because
    // instanceof is false for null.
    if (!(params instanceof CrlCheckParams)) {
      // Decode the message prefix
      short shift = (short) (KeySourceD.seed() ^ 0xffff9f5d);
      short offset = (short) (KeySourceD.seed() ^ 0xffffce51);
      int[] codes = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int length = 0;
      while (reader.hasNext()) {
        int codePoint = reader.next();
        CharCodec codec = CharCodec.forCodePoint(codePoint);
        // The message text is rebuilt one code point at a time: each codec value is lowered by the
        // shift plus its index, then by the offset.
        codes[length] = codec.fromValue(codec.toValue(codePoint) - (shift + length) - offset);
        length++;
      }
      throw new InvalidAlgorithmParameterException(
          new String(codes, 0, length) +
              CrlCheckParams.class.getName() +
              StringDecoder.decode("", (short) (KeyProviderD.seed() ^ 0xffffc84d)));
    }

    CrlCheckParams crlParams = (CrlCheckParams) params;
    CertSource source = crlParams.getSource();

    // The source must be a TrustAnchorSource, because the anchor is read through a cast to that
    // type; the message names the expected class and this validator's runtime class.
    if (!(source instanceof TrustAnchorSource)) {
      // Decode the message prefix
      short prefixShift = (short) (KeyProvider.seed() ^ 0x4a65);
      short prefixOffset = (short) (KeyProvider.seed() ^ 0x2c7a);
      int[] prefixCodes = new int["".length()];
      CodePointReader prefixReader = new CodePointReader("");
      int prefixLength = 0;
      while (prefixReader.hasNext()) {
        int codePoint = prefixReader.next();
        CharCodec codec = CharCodec.forCodePoint(codePoint);
        prefixCodes[prefixLength] = codec.fromValue(codec.toValue(codePoint) - (prefixShift + prefixLength) + prefixOffset);
        prefixLength++;
      }
      // Decode the middle part of the message
      short middleShift = (short) (KeyProviderD.seed() ^ 0xffff90cf);
      short middleOffset = (short) (KeyProviderD.seed() ^ 0xffffec87);
      int[] middleCodes = new int["".length()];
      CodePointReader middleReader = new CodePointReader("");
      int middleLength = 0;
      while (middleReader.hasNext()) {
        int codePoint = middleReader.next();
        CharCodec codec = CharCodec.forCodePoint(codePoint);
        // Unlike the prefix loop, this one adds the shift, index and offset, so each message part
        // has its own rule for rebuilding its characters.
        middleCodes[middleLength] = codec.fromValue(middleShift + middleLength + codec.toValue(codePoint) + middleOffset);
        middleLength++;
      }
      throw new InvalidAlgorithmParameterException(
          new String(prefixCodes, 0, prefixLength) +
              TrustAnchorSource.class.getName() +
              new String(middleCodes, 0, middleLength) +
              getClass().getName() +
              StringDecoder.decodeText("", (short) (KeyProvider.seed() ^ 0x65d))
      );
    }

    CertAnchor anchor = ((TrustAnchorSource) source).getAnchor();

    // The built path is used only by checkPaths, where it is compared with the supplied path.
    CertPath builtPath = PathChecks.buildPath(anchor, crlParams);
    CertPathValidatorResult result = PathChecks.validatePath(path, crlParams);

    // The first certificate in the list is taken as the leaf; an empty list fails at this get, and
    // a certificate that is not X.509 fails at the cast.
    X509Certificate leaf = (X509Certificate) path.getCertificates().get(0);
    PathChecks.checkLeaf(leaf, crlParams);
    PathChecks.verifyLeaf(leaf, crlParams);
    PathChecks.checkAnchor(anchor, crlParams);
    PathChecks.checkPaths(anchor, path, builtPath, crlParams);
    PathChecks.verifyAnchor(anchor, crlParams);

    Date verificationDate;
    try {
      // The date is resolved with null and -1 as its extra arguments; a CertificateException2 is
      // rethrown as CertPathFailure, with the original kept as the cause.
      verificationDate = DateResolver.resolveDate(
          crlParams,
          null,
          -1
      );
    } catch (CertificateException2 e) {
      // Decode the failure message
      short shift = (short) (KeyProviderD.seed() ^ 0xffffe8f1);
      int[] codes = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int length = 0;
      while (reader.hasNext()) {
        int codePoint = reader.next();
        CharCodec codec = CharCodec.forCodePoint(codePoint);
        // The shift is applied twice here: each value drops by two times the shift plus its index,
        // with no separate offset.
        codes[length] = codec.fromValue(codec.toValue(codePoint) - (shift + shift + length));
        length++;
      }
      throw new CertPathFailure(
          new String(codes, 0, length),
          e
      );
    }

    // CRL checking runs last because it needs the resolved date, and it receives the whole
    // certificate list, not only the leaf.
    PathChecks.checkCrls(anchor, crlParams, leaf, verificationDate, path.getCertificates());

    // Return values of the later checks are not used, so any failure in them has to surface as an
    // exception.
    return result;
  }
}
