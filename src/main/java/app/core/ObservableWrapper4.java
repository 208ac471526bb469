/*
 * Adapts a SingleSource: subscribers get wrapped in SingleObserverAdapter, and provide() returns
 * the source converted through SingleToFlowable and Plugins.wrap.
 */
package app.core;

public final class ObservableWrapper4<T> extends Source3<T> implements SourceProvider<T> 
{
	public final SingleSource<T> source;
	
	public ObservableWrapper4(SingleSource<T> source)
	{
		this.source = source;
	}
	
	@Override
	public void subscribeActual(Observer3<? super T> observer)
	{
		source.subscribe(new SingleObserverAdapter<T>(observer));
	}
	
	@Override
	public SingleSource<T> provide()
	{
		return Plugins.wrap(new SingleToFlowable<T>(source, null, false));
	}
}
