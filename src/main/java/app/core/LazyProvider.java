package app.core;

/**
 * Lazily creates a single NameResolver for the given names.
 */
public class LazyProvider implements Resolver4 {

    private final String[] names;

    private volatile Result3 cached;

    /**
     * Default constructor to build a new LazyProvider with names being null
     */
    public LazyProvider() {
        this(null);
    }

    /**
     * Constructor that allows a names array to be associated with the LazyProvider.
     * The names would make their way into the NameResolver.
     *
     * @param names the names passed to the NameResolver.
     */
    public LazyProvider(String[] names) {
        this.names = names;
    }


    @Override
    public Result3 resolve(ErrorContext errorContext) {
        if (cached == null) {
            synchronized (this) {
                if (cached == null) {
                    cached = new NameResolver(names);
                }
            }
        }
        return cached;
    }
}
