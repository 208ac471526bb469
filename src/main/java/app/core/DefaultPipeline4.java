/*
 * Preset BaseCipherEngine built from the DEFAULT type, a DigestTypeB and a BlindingRsaEngine
 * inside an ExecutorWrapper.
 */
package app.core;

public class DefaultPipeline4 extends BaseCipherEngine {
    public DefaultPipeline4() {
        super(TypeConstants.DEFAULT, new DigestTypeB(), new ExecutorWrapper(new BlindingRsaEngine()));
    }
}
