/*
 * Supplies BaseConverterFactory with a new Sha256Digest and a new ConverterConfig.
 */
package app.core;

public class DefaultConverterFactory extends BaseConverterFactory{

	public DefaultConverterFactory() {
		super(new Sha256Digest(), new ConverterConfig());
	}

}
