/*
 * Transport preset that builds its base from a new BlockDigest3 and a new CipherMode.
 */
package app.core;

public class DefaultTransport extends TransportBase {

	public DefaultTransport()
	{
		super(new BlockDigest3(), new CipherMode());
	}
	
}
