/*
 * Configures BaseCipherEngine with SuffixTable.DEFAULT, Digest384 and a wrapped BlindingRsaEngine.
 */
package app.core;

public class DefaultPipeline extends BaseCipherEngine {

	public DefaultPipeline() {

		super(SuffixTable.DEFAULT, new Digest384(),
				new ExecutorWrapper(new BlindingRsaEngine()));
	}

}
