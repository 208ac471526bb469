/*
 * Builds a BaseWriter over a ModeWrapper around a new BlockDigest2.
 */
package app.core;

public class DefaultResolver extends BaseWriter {

	public DefaultResolver() {
		super(new ModeWrapper(new BlockDigest2()));
	}
}
