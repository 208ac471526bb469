/*
 * Creates one DataPortImpl lazily with double-checked locking and returns it for every context;
 * the context argument is not used.
 */
package app.core;

public class ProviderHolder2 implements Resolver4 {
    /**
     * volatile lets the unsynchronized first check see a fully built instance published by another
     * thread.
     */
    private volatile Result3 instance;

    @Override
    public Result3 getInstance(ErrorContext context) {
        if (this.instance == null) {
            synchronized (this) {
                if (this.instance == null) {
                    this.instance = new DataPortImpl();
                }
            }
        }
        return this.instance;
    }
}
