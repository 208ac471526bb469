package app.core;

/**
 * Factory that creates {@link Loader} instances.
 */
public class ProviderFactory3 implements LoaderFactory<Params> {
    private final RequestProcessor transport;
    private final LocaleFactory policy;
    public static final ProviderFactory3 INSTANCE = new ProviderFactory3();

    /**
     * Creates a new {@link ProviderFactory3}.
     * It uses the default {@link RequestProcessor} and
     * {@link LocaleFactory}.
     */
    public ProviderFactory3() {
        this(null, null);
    }


    /**
     * Creates a new {@link ProviderFactory3} with the specified
     * {@link LocaleFactory}.
     * @param policy the locale factory
     */
    public ProviderFactory3(final LocaleFactory policy) {
        this(null, policy);
    }

    /**
     * Creates a new {@link ProviderFactory3} with the specified
     * {@link RequestProcessor} and {@link LocaleFactory}.
     *
     * @param transport       the request processor
     * @param policy          the locale factory
     */
    public ProviderFactory3(final RequestProcessor transport,
                            final LocaleFactory policy) {
        this.transport = transport != null ? transport : DefaultProcessor.INSTANCE;
        this.policy = policy != null ? policy : LocalizingFactory.INSTANCE;
    }


    @Override
    public Loader<Params> create(final InputChannel target, final GridPosition pool) {
        return new LoaderImpl(target, transport, policy, pool);
    }
}
