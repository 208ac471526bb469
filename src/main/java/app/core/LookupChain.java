/*
 * Combines up to four resolvers into a read-only lookup: resolve asks fallback, then tertiary,
 * secondary and primary, and returns the first non-null answer. Absent resolvers are skipped. The
 * assign and contains methods always throw UnsupportedOperationException. The copy constructors
 * build a chain from another one, optionally replacing single resolvers.
 */
package app.core;

@Deprecated
public class LookupChain extends LookupBase {

    public final Resolver primary;
    public final Resolver secondary;
    public final Resolver tertiary;
    public final Resolver fallback;


    /**
     * Shares the same four resolver references as copy.
     */
    public LookupChain(LookupChain copy) {
        this(copy.getPrimary(), copy.getSecondary(), copy.getTertiary(), copy.getFallback());
    }

    /**
     * Each non-null argument replaces that slot and each null keeps copy's, so passing only a
     * tertiary changes that slot alone.
     */
    public LookupChain(LookupChain copy,
                       Resolver primary,
                       Resolver secondary,
                       Resolver tertiary,
                       Resolver fallback) {
        this(primary != null ? primary : copy.getPrimary(),
                secondary != null ? secondary : copy.getSecondary(),
                tertiary != null ? tertiary : copy.getTertiary(),
                fallback != null ? fallback : copy.getFallback());
    }

    public LookupChain(Resolver primary,
                       Resolver secondary,
                       Resolver tertiary,
                       Resolver fallback) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.fallback = fallback;
    }


    public final Resolver getPrimary() {
        return primary;
    }

    @Override
    public Resolver assign(String key, Object o) throws UnsupportedOperationException {
        throw new UnsupportedOperationException("");
    }

    @Override
    public Object resolve(String key) {
        // A null key is refused before any resolver is consulted.
        Checks.checkNotNull(key, "");
        // Resolvers are consulted from the last one to the first one
        Object result = null;
        if (fallback != null) {
            result = fallback.resolve(key);
        }

        // A null answer means not found, so a resolver cannot return null to stop the search;
        // earlier ones are still asked.
        if (result == null && tertiary != null) {
            result = tertiary.resolve(key);
        }


        if (result == null && secondary != null) {
            result = secondary.resolve(key);
        }

        if (result == null && primary != null) {
            result = primary.resolve(key);
        }

        // Null when every resolver is absent or none has the key.
        return result;
    }

    @Override
    public boolean contains(String key) {
        throw new UnsupportedOperationException("");
    }

    public final Resolver getTertiary() {
        return tertiary;
    }

    public final Resolver getFallback() {
        return fallback;
    }

    @Override
    public Resolver asLookup() {
        return this;
    }


    public final Resolver getSecondary() {
        return secondary;
    }


}
