/*
 * Computes an MQV shared value on an elliptic curve. validate must run first, storing our static
 * and ephemeral keys; computeValue then reads the peer's static and ephemeral public keys from a
 * PaPair. computeSharedSecret forms the implicit signature from our keys and combines the peer's
 * two points with derived scalars, and computeValue returns the x coordinate of that point.
 */
package app.core;

import java.math.BigInteger;

/**
 * MQV key agreement.
 */
public class MqvAgreement implements ValueCalculator {

    public DualSecretPair keys;

    private EcPoint computeSharedSecret(DomainParameters domainParameters,
            PointHolder staticPrivateKey1, PointHolder ephemeralKey1, PublicKeyAsn ephemeralKey2, PublicKeyAsn staticPublicKey2,
            PublicKeyAsn ephemeralPublicKey2) {
        BigInteger n = domainParameters.getOrder();
        // Half the bit length of the order, rounded up: a 256-bit order gives e = 128 and m =
        // 2^128.
        int e = (n.bitLength() + 1) / 2;
        BigInteger m = BigConstants.ONE.shiftLeft(e);

        EcPoint q = (ephemeralKey2 == null) ?
                domainParameters.getGenerator().multiply(ephemeralKey1.getD()) :
                ephemeralKey2.getQ();

        BigInteger xq = q.getXCoord().toBigInteger();
        // Keeps the low e bits of the x coordinate and sets bit e, so the result lies in [2^e,
        // 2^(e+1)).
        BigInteger sigma2 = xq.mod(m).setBit(e);

        BigInteger sigma1 = staticPrivateKey1.getD().multiply(sigma2).mod(n).add(ephemeralKey1.getD()).mod(n);

        BigInteger xr = ephemeralPublicKey2.getQ().getXCoord().toBigInteger();
        BigInteger sigma3 = xr.mod(m).setBit(e);

        BigInteger hs1 = domainParameters.getCofactor().multiply(sigma1).mod(n);
        BigInteger sigma4 = sigma3.multiply(hs1).mod(n);
        EcPoint point = ECMultiplier.multiplyWithEndomorphism(staticPublicKey2.getQ(), sigma4, ephemeralPublicKey2.getQ(), hs1);

        // An infinite point has no usable x coordinate, so the agreement fails with
        // IllegalStateException.
        if (point.isInfinity()) {
            throw new IllegalStateException(
                    StringDecoder.decodeMessage("", (short) (KeyOffset.get() ^ 0x251b),
                            (short) (KeyOffset.get() ^ 0x6a4f)));
        }

        return point;
    }

    @Override
    public BigInteger computeValue(CipherParameters pubKey) {
        PaPair mqvPublicParameters = (PaPair) pubKey;

        PointHolder staticPrivateKey = keys.getFirst();

        EcPoint agreement = computeSharedSecret(staticPrivateKey.getParameters(), staticPrivateKey,
                keys.getEphemeralPrivateKey(), keys.getEphemeralPublicKey(),
                mqvPublicParameters.getFirst(), mqvPublicParameters.getSecond());

        return agreement.getXCoord().toBigInteger();
    }

    @Override
    public void validate(CipherParameters privKey) {
        this.keys = (DualSecretPair) privKey;
    }

}
