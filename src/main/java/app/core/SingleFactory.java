package app.core;

/**
 * Factory that creates {@link ElementVisitor} instances.
 */
public class SingleFactory implements ProcessorFactory<Params> {
    private final TransformOps policy;

    public static final SingleFactory INSTANCE = new SingleFactory();

    /**
     * Creates a new {@link SingleFactory}. Uses the default
     * {@link TransformOps} policy.
     */
    public SingleFactory() {
        this(null);
    }

    /**
     * Creates a new {@link SingleFactory}.
     *
     * @param policy the policy, or null for the default one
     */
    public SingleFactory(final TransformOps policy) {
        this.policy = policy != null
                ? policy : DefaultPolicy.INSTANCE;
    }

    @Override
    public ElementVisitor<Params> create(final LineWriter transport) {
        return new ProcessorImpl(transport, policy);
    }
}
