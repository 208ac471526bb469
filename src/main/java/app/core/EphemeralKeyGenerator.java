/*
 * Generates elliptic-curve key pairs from the parameters stored by init, which must be called
 * first.
 */
package app.core;

import java.math.BigInteger;

public class EphemeralKeyGenerator
    implements KeyAgreement2
{
    private KeyGenParams parameters;

    @Override
    public KeyPair2 generateKeyPair()
    {
        ECMath math = ECMath.instance;

        //
        // Generate the key pair
        //
        Curve2 curve = parameters.getKey();
        // A private scalar is drawn with the configured random source, and the public value is
        // then computed from it on the same curve.
        BigInteger _d = math.generatePrivate(curve, parameters.getRandom());
        BigInteger _Q = math.computePublic(curve, _d);

        return new KeyPair2(
            new PublicKeyInfo2(_Q, curve),
            new PrivateKeyInfo(_d, curve));
    }

    @Override
    public void init(Initializer params)
    {
        this.parameters = (KeyGenParams)params;
    }
}
