/*
 * Adapts a SingleSource to AbstractFlow. Each subscription wraps the observer in a
 * SubscriptionObserver and subscribes it to the source. sourceProvider returns the source wrapped
 * in SourceWrapper3 and passed through Plugins.onAssembly.
 */
package app.core;

public final class ObservableFromSource<T> extends AbstractFlow
    implements SourceProvider<T> {

  public final SingleSource<T> source;

  public ObservableFromSource(SingleSource<T> source) {
    this.source = source;
  }

  @Override
  public void subscribeActual(final Observer2 observer) {
    source.subscribe(new SubscriptionObserver<T>(observer));
  }

  @Override
  public SingleSource<T> sourceProvider() {
    return Plugins.onAssembly(new SourceWrapper3<T>(source));
  }
}
