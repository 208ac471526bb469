/*
 * Sets up an EcdsaSignature with a name built at run time, DefaultDigest, DsaSigner and a Handler2
 * created with null.
 */
package app.core;

public class DefaultEcdsaSignature extends EcdsaSignature {

    public DefaultEcdsaSignature() {
        super(StringDecoder.unscramble("", (short) (KeySourceD.nextSeed() ^ 0xfffff199), (short) (KeySourceD.nextSeed() ^ 0xffff8edc)), new DefaultDigest(), new DsaSigner(), new Handler2(null));
    }
}
