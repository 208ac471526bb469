/*
 * Fixes every argument of its base key specification in the constructor.
 */
package app.core;

public class DefaultParamSpec extends KeySpecBase {

    public DefaultParamSpec() {
        super("", AlgorithmOids.DEFAULT, true, 2, 1, 192, 64);
    }
}
