/*
 * Picks a digest implementation by comparing an algorithm's pattern spec against known identifiers
 * in turn, and returns the first match. Two identifiers both map to Digest384. An identifier that
 * matches none of them raises CryptoException2 rather than returning null.
 */
package app.core;

public class ResponseHandlerFactory {
     public static Digest3 forRequest(NamePattern algNamePattern) throws CryptoException2 {
        Digest3 digest;
        // toPatternSpec is called again for every comparison. Identifiers are tried in this order,
        // and the first equal one wins.
        if (algNamePattern.toPatternSpec().equals(Keys.ninth)) {
            digest = new DefaultDigest();
        } else if (algNamePattern.toPatternSpec().equals(SuffixTable.sha256)) {
            digest = new Sha256Digest();
        }  else if (algNamePattern.toPatternSpec().equals(SuffixTable.sha256Alt)) {
            digest = new Sha256Digest2();
        } else if (algNamePattern.toPatternSpec().equals(SuffixTable.digest384)) {
            digest = new Digest384();
        } else if (algNamePattern.toPatternSpec().equals(SuffixTable.digest384Alt)) {
            digest = new Digest384();
        } else if (algNamePattern.toPatternSpec().equals(AlgorithmOids.blockDigest)) {
            digest = new BlockDigest2();
        } else if (algNamePattern.toPatternSpec().equals(AlgorithmOids.alternateDigest)) {
            digest = new AlternateDigest();
        } else {
            throw new CryptoException2(StringDecoder.decode("",  (short) (KeyProvider.nextInt() ^ 0x3132)));
        }
        return digest;
    }

}
