/*
 * Static helpers for ConcurrentMap lookups backed by a supplier, and for turning an
 * ExecutionException's cause into an exception to throw. The to*Exception methods rethrow a
 * RuntimeException or Error cause unchanged and wrap any other cause. They return null when there
 * is no exception or no cause, and the throw* methods throw whatever those methods return.
 */
package app.core;

import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class ConcurrentUtils {

    public static AppException toUncheckedException(ExecutionException e) {
        if (e != null && e.getCause() != null) {
            rethrowCause(e);
            return new AppException(e.getMessage(), e.getCause());
        }

        return null;
    }

    /**
     * This runs before wrapping, so unchecked causes propagate with their original type and stack
     * trace.
     */
    private static void rethrowCause(ExecutionException e) {
        if (e.getCause() instanceof RuntimeException) {
            throw (RuntimeException) e.getCause();
        }

        if (e.getCause() instanceof Error) {
            throw (Error) e.getCause();
        }
    }

    public static <K, V> V getOrCompute(final ConcurrentMap<K, V> map, final K key, final Supplier<V> supplier) throws LoadException {
        // A null map or supplier yields null rather than an exception.
        if(map == null || supplier == null) return null;

        // The map is read first, so an existing value skips the supplier. Two racing threads may
        // both call the supplier, but putIfAbsent keeps one value and both threads return that
        // one.
        final V k = map.get(key);

        return (k == null) ? putIfAbsentOrGet(map, key, supplier.get()) : k;
    }

    public static <K, V> V getOrComputeUnchecked(final ConcurrentMap<K, V> map, final K key, final Supplier<V> supplier) {
        try{
            return getOrCompute(map, key, supplier);
        }catch (LoadException e){
            // Rethrows the LoadException's cause wrapped in an AppException.
            throw new AppException(e.getCause());
        }
    }

    public static <K, V> V putIfAbsentOrGet(final ConcurrentMap<K, V> map, final K key, final V value) {
        if(map == null) return null;

        final V v = map.putIfAbsent(key, value);

        // putIfAbsent returns null when this value was inserted, so the caller gets whichever
        // value ends up in the map.
        return v == null ? value : v;
    }

    public static void throwUnchecked(final ExecutionException e) {

        final AppException u = toUncheckedException(e);
        if ( u != null ) throw u;
    }

    public static <T> Future<T> immediateFuture(final T value) {
        return new ImmediateFuture<T>(value);
    }

    public static <T> T getUnchecked(final Supplier<T> supplier) {
        try{
            return getChecked(supplier);
        }catch (LoadException e){
            throw new AppException(e.getCause());
        }
    }

    public static <T> T getChecked(final Supplier<T> supplier) throws LoadException {
        return supplier == null ? null : supplier.get();
    }

    private ConcurrentUtils() {}

    public static LoadException toCheckedException(ExecutionException e) {

        if (e != null && e.getCause() != null) {
            rethrowCause(e);
            return new LoadException(e.getMessage(), e.getCause());
        }

        return null;
    }

    public static void throwChecked(final ExecutionException e) throws LoadException {

        final LoadException c = toCheckedException(e);
        if (c != null) {
            throw c;
        }
    }

    public static Throwable logError(final Throwable throwable) {

        // fatal is true only for a non-null checked throwable. The flag and a prefixed message go
        // to Logger4.i, and the throwable is returned so calls can be chained.
        final boolean fatal = throwable != null && !(throwable instanceof RuntimeException) && !(throwable instanceof Error);
        short mask = (short) (KeySeedSource.key() ^ 0xffffd979);
        int[] chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            chars[count] = codec.toCodePoint(mask + mask + mask + count + codec.toValue(codePoint));
            count++;
        }
        Logger4.i(fatal, new String(chars, 0, count) + throwable);

        return throwable;
    }
}
