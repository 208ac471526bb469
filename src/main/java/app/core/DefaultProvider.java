/*
 * Configures the base cipher engine with the default suffix table, a TableEngine, and a
 * BlindingRsaEngine wrapped in an ExecutorWrapper.
 */
package app.core;

public class DefaultProvider extends BaseCipherEngine {

    public DefaultProvider() {
        super(SuffixTable.DEFAULT, new TableEngine(),
                new ExecutorWrapper(
                        new BlindingRsaEngine()
                )
        );
    }
}
