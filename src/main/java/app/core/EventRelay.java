/*
 * Forwards each visited Disposable to the scheduler, wrapped together with the stored action in a
 * new EventWrapper, so the work runs wherever handler.execute places it.
 */
package app.core;

public final class EventRelay extends AbstractFlow {
    public final Action context;
    public final Scheduler handler;

    public EventRelay(Scheduler scheduler, Action action) {
        this.handler = scheduler;
        this.context = action;
    }

    @Override // app.core.AbstractFlow
    public void visit(Disposable disposable) {
        this.handler.execute(new EventWrapper(disposable, this.context));
    }
}
