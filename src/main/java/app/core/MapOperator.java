/*
 * For each item, applies the mapper and hands its result to the accept method of the downstream
 * Scheduler.
 */
package app.core;

public final class MapOperator extends AbstractFlow {
  public final Scheduler downstream;
  public final DisposableMapper mapper;

  public MapOperator(Scheduler electionCandidate, DisposableMapper function) {
    this.downstream = electionCandidate;
    this.mapper = function;
  }

  @Override
  public void onNext(Disposable disposable) {
    try {
      this.downstream.accept(this.mapper.apply(disposable));
    } catch (NullPointerException e) {
      throw e;
    } catch (Throwable th) {
      ErrorReporter.throwIfFatal(th);
      Plugins.onError(th);
    }
  }
}
