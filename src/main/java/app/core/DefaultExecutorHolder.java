/*
 * BasePair preset with BasePair.defaultInstance() and NONE for both remaining values.
 */
package app.core;

public class DefaultExecutorHolder extends BasePair {

    public DefaultExecutorHolder() {
        super(BasePair.defaultInstance(), NONE, NONE);
    }
}
