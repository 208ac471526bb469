package app.core;

import java.util.concurrent.ThreadFactory;

/**
 * ThreadFactory that gives every thread the same name and daemon flag.
 */
public final class NamedThreadFactory implements ThreadFactory {

    /** Name given to every created thread. */
    public final String nameLable;

    /** Daemon flag applied to every created thread. */
    public final boolean isDaemon;

    /**
     * @param name Name for the created threads.
     * @param isDaemon Whether the created threads are daemon threads.
     */
    public NamedThreadFactory(String name, boolean isDaemon) {
        this.nameLable = name;
        this.isDaemon = isDaemon;
    }

    /**
     * @param r Task for the new thread.
     * @return A new thread running the task, with the configured name and daemon flag.
     */
    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r, nameLable);
        t.setDaemon(isDaemon);
        return t;
    }
}
