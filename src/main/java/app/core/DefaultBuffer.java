package app.core;

/**
 * Buffer that starts in the default mode.
 */
public class DefaultBuffer extends BufferBase
{
	public DefaultBuffer()
	{
		super();
		this.mode = BufferMode.DEFAULT;
	}
}
