package app.core;

import java.util.concurrent.Callable;

/**
 * Utility class to inspect a Publisher respresentation and retrieve a scalar value from it.
 */
public final class ScalarMaps {

    private ScalarMaps() {
        short shift = (short) (KeyOffset.get() ^ 0x1a83);
        short shift1 = (short) (KeyOffset.get() ^ 0x4941);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharTransform transform = CharTransform.of(codePoint);
            codes[count] = transform.fromNumber(shift + count + transform.toNumber(codePoint) + shift1);
            count++;
        }
        String message = new String(codes, 0, count);
        throw new IllegalStateException(message);
    }

    /**
     * Tries to subscribe to the source and if successful, tries to extract a scalar
     * value from it.
     * 
     * @param <T>         the source value type
     * @param <R>         the result value type
     * @param source      the publisher to subscribe to
     * @param observer    the target Subscriber receiving the scalar
     * @param func        the function that given a scalar, returns a publisher to
     *                    subscribe to
     * @return if false, the source is not scalar (or not available at the time of
     *         subscription) and
     *         the observer hasn't been touched; if true, the source was scalar and
     *         the observer has been
     *         treated according to scalar subscription rules
     */
    @SuppressWarnings("unchecked")
    public static <T, R> boolean tryScalarSubscribe(Source2<T> source, Observer3<? super R> observer,
            Function<? super T, ? extends Source2<? extends R>> func) {
        if (source instanceof Callable) {
            T v;

            try {
                v = ((Callable<T>) source).call();
            } catch (Throwable ex) {
                ErrorReporter.report(ex);
                Disposables.error(ex, observer);
                return true;
            }

            if (v == null) {
                Disposables.complete(observer);
                return true;
            }

            Source2<? extends R> p;

            try {
                p = func.apply(v);
            } catch (Throwable ex) {
                ErrorReporter.report(ex);
                Disposables.error(ex, observer);
                return true;
            }

            short shift = (short) (KeyOffset.get() ^ 0x3bb9);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharTransform transform = CharTransform.of(codePoint);
                codes[count] = transform.fromNumber(shift + count + transform.toNumber(codePoint));
                count++;
            }
            String tag = new String(codes, 0, count);
            Source2<? extends R> r;

            try {
                r = (Source2<? extends R>) Reflect.cast(p, tag);
            } catch (Throwable ex) {
                ErrorReporter.report(ex);
                Disposables.error(ex, observer);
                return true;
            }

            if (r instanceof Callable) {
                R u;

                try {
                    u = ((Callable<R>) r).call();
                } catch (Throwable exc) {
                    ErrorReporter.report(exc);
                    Disposables.error(exc, observer);
                    return true;
                }

                if (u == null) {
                    Disposables.complete(observer);
                    return true;
                }

                ScalarDisposable<R> d = new ScalarDisposable<>(observer, u);
                observer.onSubscribe(d);

                d.run();
            } else {
                r.subscribe(observer);
            }

            return true;
        }
        return false;
    }

    /**
     * Maps a scalar value into a Publisher and emits its values.
     * 
     * @param <T>  the scalar type
     * @param <U>  the output type
     * @param v    the scalar value
     * @param func the function that gives a publisher for the scalar
     *             value
     * @return the new publisher
     */
    public static <T, U> Observable<U> scalarFlatMap(T v, Function<? super T, ? extends Source2<? extends U>> func) {
        return Plugins.onAssembly(new FlatMapPublisher<T, U>(v, func));
    }

}
