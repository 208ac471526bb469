/*
 * Builds the base configuration from a new BlockDigest3 and a new ConfigSource, so each instance
 * gets its own pair.
 */
package app.core;

public class DefaultConfig extends BaseConfig
{
	public DefaultConfig()
	{
		super( new BlockDigest3(), new ConfigSource() );
	}
}
