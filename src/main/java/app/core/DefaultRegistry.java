/*
 * Builds a BaseCipherEngine from DEFAULT, a DigestTypeC and a wrapped BlindingRsaEngine.
 */
package app.core;

public class DefaultRegistry extends BaseCipherEngine {

    public DefaultRegistry() {
        super(TypeConstants.DEFAULT, new DigestTypeC(), new ExecutorWrapper(new BlindingRsaEngine()));
    }

}
