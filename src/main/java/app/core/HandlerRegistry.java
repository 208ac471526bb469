package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of factories keyed by case-insensitive name.
 */
@Deprecated
public final class HandlerRegistry
        implements Resolver3<Resolver4> {
    private final ConcurrentHashMap<String, ConfigFactory> handlers =
            new ConcurrentHashMap();

    public void setHandlers(Map<String, ConfigFactory> handlerMap) {
        if (handlerMap == null) {
            return;
        }

        this.handlers.clear();

        this.handlers.putAll(handlerMap);
    }

    public void register(String name, ConfigFactory factory) {
        short _lenMix = (short) (SeedKeys.nextSeed() ^ 0x7e01);
        short _valMix = (short) (SeedKeys.nextSeed() ^ 0xa3);
        final int[] _cps = new int[("").length()]; final CodePointIterator _iter = new CodePointIterator(""); int _idx = 0; while (_iter.hasNext()) { final int _cp = _iter.next(); final CharDecoder _dec = CharDecoder.forCodePoint(_cp); _cps[_idx] = _dec.transform(_lenMix + _idx + _dec.shiftBase(_cp) - _valMix); _idx++; }
        String TEXT = new String(_cps, 0, _idx);
        Checks.requireNonNull(name, TEXT);
        String FACTORY_TEXT = StringDecoder.decodePlain("", (short) (SeedKeys.nextSeed() ^ 0x241));
        Checks.requireNonNull(factory, FACTORY_TEXT);
        this.handlers.put(name.toLowerCase(Locale.ENGLISH), factory);
    }

    /**
     * Returns a resolver for the given algorithm.
     *
     * @param algorithm the algorithm name
     * @return a resolver for the algorithm
     */
    @Override
    public Resolver4 forName(String algorithm) {
        return new RecordResolver(this, algorithm);
    }

    /**
     * Creates a result with the factory registered for the given algorithm.
     *
     * @param algorithm the algorithm name
     * @param resolver the resolver passed to the factory
     * @throws IllegalStateException if no factory is registered for the algorithm
     */
    public Result3 resolve(final String algorithm,
                                       final Resolver resolver)
            throws IllegalStateException {
        Checks.requireNonNull(algorithm, StringDecoder.decodeName("", (short) (SeedKeys.nextSeed() ^ 0x393b)));

        final String alg = algorithm.toLowerCase(Locale.ENGLISH);
        ConfigFactory factory = this.handlers.get(alg);

        if (factory != null) {
            return factory.create(resolver);
        } else {
            throw new IllegalStateException(StringDecoder.decode("", (short) (SeedKeys.nextSeed() ^ 0x77ee)) + algorithm);
        }
    }

    /**
     * Same as {@link #resolve(String, Resolver)} with a {@code null} resolver.
     *
     * @param algorithm the algorithm name
     */
    public Result3 resolveDefault(String algorithm) throws IllegalStateException {
        return resolve(algorithm, null);
    }

    /**
     * Removes the factory registered for the given algorithm, if present.
     *
     * @param algorithm the algorithm name
     */
    public void unregister(String algorithm) {
        Checks.requireNonNull(algorithm, StringDecoder.decodeMarker("", (short) (KeyProviderD.nextKey() ^ 0xffffc36a)));
        String alg = algorithm.toLowerCase(Locale.ENGLISH);

        handlers.remove(alg);
    }

    public List<String> getNames() {
        return new ArrayList<>((this.handlers.keySet()));
    }

}
