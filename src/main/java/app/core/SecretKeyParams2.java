/*
 * Configuration that passes fixed settings to BaseConfig: a built name,
 * AlgorithmOids.attributeType, true, and the numbers 0, 5, 64 and 64.
 */
package app.core;

public class SecretKeyParams2 extends BaseConfig {

    public SecretKeyParams2() {
        super(
            StringDecoder.decodeWithKey("", (short)(KeySourceD.nextState() ^ 0xffff9a56)),
            AlgorithmOids.attributeType,
            true,
            0,
            5,
            64,
            64
        );
    }
}
