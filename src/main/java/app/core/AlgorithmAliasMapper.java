/*
 * Translates an algorithm identifier into the identifier registered for it, using a fixed table
 * filled once when the class loads, with several signature identifiers sharing one target. convert
 * treats one identifier specially, reading the hash algorithm from its attached
 * SignatureParameters. Every other identifier is looked up by its pattern spec, and the result is
 * wrapped in a new NamePattern with fresh Defaults3.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

/** Maps an algorithm identifier to the algorithm identifier registered for it. */
public class AlgorithmAliasMapper implements AlgorithmConverter {
  /**
   * Static and shared by all instances, keyed by pattern spec; it is written only in the static
   * block below and only read afterwards.
   */
  private static Map aliases = new HashMap();

  static {
    aliases.put(Keys.third, AlgorithmOids.commonDigest);

    aliases.put(Keys.first, AlgorithmOids.commonDigest);

    aliases.put(Keys.eleventh, Keys.ninth);

    aliases.put(AlgorithmOids.firstSignature, SuffixTable.firstDigest);

    aliases.put(AlgorithmOids.secondSignature, SuffixTable.secondDigest);

    aliases.put(AlgorithmOids.thirdSignature, SuffixTable.thirdDigest);

    aliases.put(AlgorithmOids.fourthSignature, SuffixTable.fourthDigest);

    aliases.put(AlgorithmOids.pairedSignature, AlgorithmOids.pairedDigest);

    aliases.put(AlgorithmOids.commonDigestSignature, AlgorithmOids.commonDigest);

    aliases.put(AlgorithmOids.alternateSignature, AlgorithmOids.alternateDigest);

    aliases.put(AlgorithmOids.ninthSignature, Keys.ninth);

    aliases.put(SuffixConstants.ninthSignature, Keys.ninth);

    aliases.put(SuffixConstants.firstSignature, SuffixTable.firstDigest);

    aliases.put(SuffixConstants.secondSignature, SuffixTable.secondDigest);

    aliases.put(SuffixConstants.thirdSignature, SuffixTable.thirdDigest);

    aliases.put(SuffixConstants.fourthSignature, SuffixTable.fourthDigest);

    aliases.put(SuffixConstants.secondNinthSignature, Keys.ninth);

    aliases.put(SuffixTable.firstSignature, SuffixTable.firstDigest);

    aliases.put(SuffixTable.secondSignature, SuffixTable.secondDigest);

    aliases.put(SuffixTable.thirdSignature, SuffixTable.thirdDigest);

    aliases.put(SuffixTable.fourthSignature, SuffixTable.fourthDigest);

    aliases.put(TypeConstants.firstSignature, TypeConstants.firstDigest);

    aliases.put(TypeConstants.secondSignature, TypeConstants.secondDigest);

    aliases.put(TypeConstants.thirdSignature, TypeConstants.thirdDigest);

    aliases.put(ModeConstants.firstSignature, ModeConstants.digest);

    aliases.put(ModeConstants.secondSignature, ModeConstants.digest);
  }

  @Override
  public NamePattern convert(NamePattern oid) {
    // The parameterized identifier has no table entry, because its target travels in its options;
    // the cast assumes those options are always SignatureParameters.
    if (oid.toPatternSpec().equals(AlgorithmOids.parameterizedSignature)) {
      SignatureParameters params = (SignatureParameters) oid.getOptions();

      return params.getHashAlgorithm();
    } else {
      // A spec missing from the table makes get return null, and that null is passed into the
      // NamePattern unchanged.
      return new NamePattern(
          ((AlgorithmIdentifier) aliases.get(oid.toPatternSpec())),
          new Defaults3());
    }
  }
}
