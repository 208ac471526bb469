/*
 * Lazily builds one CookieSpecPolicy per factory and returns the same instance on every later
 * call. The policy is assembled from fixed attribute handlers and two policies, plus a
 * DefaultFilter wrapped with the optional PublicSuffixMatcher. useCache is passed straight into
 * the policy.
 */
package app.core;

public class DefaultProviderFactory implements Resolver4 {

    private final PublicSuffixMatcher source;
    private final boolean useCache;
    /**
     * volatile, so the double-checked lock below publishes a fully constructed policy to other
     * threads.
     */
    private volatile Result3 provider;

    public DefaultProviderFactory() {
        // Passes a null matcher and useCache false.
        this(null, false);
    }

    public DefaultProviderFactory(final PublicSuffixMatcher source) {
        this(source, false);
    }

    public DefaultProviderFactory(
        final PublicSuffixMatcher source,
        final boolean useCache) {
        this.useCache = useCache;
        this.source = source;
    }

    @Override
    public Result3 createProvider(final ErrorContext errorContext) {
        // The outer check keeps later calls lock-free. The inner check stops two threads that
        // raced past the first check from both building a policy.
        if (provider == null) {
            synchronized (this) {
                if (provider == null) {
                    provider = new CookieSpecPolicy(
                            useCache,
                            new ParamValidator(),
                            new CookiePathMatcher(),
                            FilteringHandler.wrap(new DefaultFilter(), source),
                            new TokenParamHandler(),
                            new MaxAgeHandler(),
                            new SecureHandler(),
                            new CommentHandler(),
                            new DefaultPolicy(),
                            new DefaultPolicy2());
                }
            }
        }
        return provider;
    }
}
