/*
 * Makes and checks elliptic-curve signatures over a digest. Signing sets r = (x of an ephemeral
 * public point + digest) mod n and s = (k − r·d) mod n. Verifying rebuilds the ephemeral point
 * from s, r and the public key, then checks that r minus its x-coordinate gives back the digest.
 * init must run first, because it picks the key type and the mode that the other two methods
 * check.
 */
package app.core;

import java.math.BigInteger;
import java.security.SecureRandom;

public class DsaSigner implements Signer {
    /**
     * Holds a PointHolder private key after init for signing and a PublicKeyAsn public key after
     * init for verifying; each method casts it to the type its mode expects.
     */
    private EcKeyParams key;
    private boolean signing;
    /**
     * Only set when signing; verification never reads it.
     */
    private SecureRandom random;

    @Override
    public void init(boolean forSigning, CipherParameters cipherParameters) {
        this.signing = forSigning;
        EcKeyParams keyParams;
        if (forSigning) {
            if (cipherParameters instanceof RandomDelegate) {
                RandomDelegate withRandom = (RandomDelegate) cipherParameters;
                this.random = withRandom.getRandom();
                keyParams = (PointHolder) withRandom.getDelegate();
            } else {
                this.random = new SecureRandom();
                keyParams = (PointHolder) cipherParameters;
            }
        } else {
            keyParams = (PublicKeyAsn) cipherParameters;
        }
        this.key = keyParams;
    }

    @Override
    public BigInteger[] generateSignature(byte[] message) {
        if (this.signing) {
            BigInteger order = ((PointHolder) this.key).getParameters().getOrder();
            int orderBits = order.bitLength();
            BigInteger digest = new BigInteger(1, message);
            int digestBits = digest.bitLength();
            PointHolder privateKey = (PointHolder) this.key;
            // A digest longer in bits than the group order is rejected below rather than
            // truncated.
            if (digestBits <= orderBits) {
                KeyPair2 ephemeral;
                BigInteger r;
                // Draw ephemeral key pairs until r is non-zero.
                do {
                    BigIntegerGenerator generator = new BigIntegerGenerator();
                    generator.init(new KeyGenParams2(privateKey.getParameters(), this.random));
                    ephemeral = generator.generate();
                    r = ((PublicKeyAsn) ephemeral.getPublic()).getPublicPoint().normalize().toBigInteger()
                            .add(digest).mod(order);
                } while (r.equals(BigConstants.ZERO));
                BigInteger privateValue = privateKey.getPrivateValue();
                return new BigInteger[]{r,
                        ((PointHolder) ephemeral.getPrivate()).getPrivateValue().subtract(r.multiply(privateValue)).mod(order)};
            }
            // Reached when the digest has more bits than the order; the call fails with
            // DataLengthException.
            short seed = (short) (SeedProvider.getSeed() ^ 0x3881);
            short seed2 = (short) (SeedProvider.getSeed() ^ 0x5043);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasMore()) {
                int codePoint = reader.nextCodePoint();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codePoints[count] = decoder.transform(decoder.shiftFor(codePoint) - (seed + count) + seed2);
                count++;
            }
            throw new DataLengthException(new String(codePoints, 0, count));
        }
        // Reached when init was called for verification; signing needs the private key, so the
        // call fails with IllegalStateException.
        short nextValue = (short) (KeyProviderD.nextValue() ^ 0xfffffeb9);
        short nextValue2 = (short) (KeyProviderD.nextValue() ^ 0xffff9afc);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasMore()) {
            int codePoint = reader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints[count] = decoder.transform(nextValue + count + decoder.shiftFor(codePoint) + nextValue2);
            count++;
        }
        throw new IllegalStateException(new String(codePoints, 0, count));
    }

    @Override
    public boolean verifySignature(byte[] message, BigInteger r, BigInteger s) {
        // An instance set up for signing holds a private key, so verification is refused here.
        if (this.signing) {
            throw new IllegalStateException(StringDecoder.decodeB("",
                    (short) (KeySourceD.nextRandom() ^ 0xfffffdab)));
        }
        PublicKeyAsn publicKey = (PublicKeyAsn) this.key;
        BigInteger order = publicKey.getParameters().getOrder();
        BigInteger digest = new BigInteger(1, message);
        if (digest.bitLength() > order.bitLength()) {
            throw new DataLengthException(
                    StringDecoder.decode("", (short) (KeyProvider.nextInt() ^ 0x338a)));
        } else if (r.compareTo(BigConstants.ONE) < 0 || r.compareTo(order) >= 0) {
            return false;
        } else {
            if (s.compareTo(BigConstants.ZERO) < 0 || s.compareTo(order) >= 0) {
                return false;
            }
            // If the call yields s·G + r·Q, that point equals (k − r·d)·G + r·d·G = k·G. Its
            // x-coordinate is then r − digest, so r minus x, taken mod n, must equal the digest.
            BigInteger mod = r.subtract(ECMultiplier.multiplyWithEndomorphism(publicKey.getParameters().getGenerator(), s, publicKey.getPublicPoint(), r).normalize().toBigInteger()).mod(order);
            return mod.equals(digest);
        }
    }
}
