/*
 * Creates a new ReplayList with initial capacity 16 on each getTask call.
 */
package app.core;

public final class BufferFactory implements Foo<Object>
{
	@Override
	public Observer<Object> getTask()
	{
		return new ReplayList<Object>(16);
	}
}
