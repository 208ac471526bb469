package app.core;

/**
 * Runnable that dispatches code 3 to the target of its {@link TaskHost}.
 */

public class DisposeTask implements Runnable {

    public final TaskHost owner;

    /**
     * @param owner Host whose target receives the dispatch.
     */
    public DisposeTask(TaskHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.target.dispatch(3);
    }
}
