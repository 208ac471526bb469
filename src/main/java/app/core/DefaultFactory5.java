/*
 * Configures the base factory with a default digest and a default random source.
 */
package app.core;

public class DefaultFactory5 extends BaseFactory {
	
	public DefaultFactory5() {
		super(new DefaultDigest(), new DefaultRandom());
	}
}
