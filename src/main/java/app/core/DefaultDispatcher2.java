/*
 * Builds a BaseCipherSpi preset with a new DefaultQueue.
 */
package app.core;

public class DefaultDispatcher2 extends BaseCipherSpi {

	public DefaultDispatcher2() {
		super(new DefaultQueue());
	}
}
