/*
 * Subclass of CodecBase built with a fresh default EngineOptions.
 */
package app.core;

public class DefaultTestSuite extends CodecBase {

    public DefaultTestSuite() {
        super(new EngineOptions());
    }
}
