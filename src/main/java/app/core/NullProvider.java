/*
 * Interceptor that returns null for every request without calling the chain.
 */
package app.core;

public final class NullProvider implements Interceptor {

    /**
     * {@inheritDoc}
     */
    @Override
    public Writer2 intercept(Route3 request, Reader2 chain) {
        return null;
    }
}
