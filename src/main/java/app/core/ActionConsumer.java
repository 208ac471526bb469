/*
 * Adapts an Action to ThrowingConsumer: accept ignores its argument and just runs the action.
 */
package app.core;

public final class ActionConsumer<T> implements ThrowingConsumer<T> {
    public final Action action;

    public ActionConsumer(Action action) {
        this.action = action;
    }

    @Override
    public void accept(T t) throws Exception {
        this.action.run();
    }
}
