/*
 * Supplies BaseCipherSpi with a new EncoderEngine and adds no behavior.
 */
package app.core;

public class DefaultEncoderFactory extends BaseCipherSpi{

	public DefaultEncoderFactory(){
		super(new EncoderEngine());
	}

}
