/*
 * Result that, on subscription, calls errorSource to obtain a Throwable and signals it to the
 * subscriber through Disposables.error. If the call throws, that throwable is reported and
 * signalled instead. The supplied value then goes through Reflect.require, and if that throws, its
 * exception replaces the supplied one.
 */
package app.core;

import java.util.concurrent.Callable;

public final class ErrorFromCallable<T> extends Result<T> {

    public final Callable<? extends Throwable> errorSource;

    public ErrorFromCallable(Callable<? extends Throwable> errorSource) {
        this.errorSource = errorSource;
    }

    @Override
    public void subscribeActual(Emitter3<? super T> actual) {

        Throwable error;

        Object supplied;
        try {
            // The callable runs once per subscription, so each subscriber may receive a different
            // error.
            supplied = errorSource.call();
        } catch (Throwable t) {
            ErrorReporter.report(t);
            Disposables.error(t, actual);
            // Returning here keeps the subscriber from receiving a second error.
            return;
        }

        // The description passed along with the supplied value is decoded at runtime.
        short seed = (short) (KeyProviderD.nextInt() ^ 0xFFFFEB3D);
        int[] codes = new int["".length()];
        CodePointIterator it = new CodePointIterator("");
        int n = 0;
        while (it.hasNext()) {
            int codePoint = it.next();
            CharCodec codec = CharCodec.of(codePoint);
            codes[n] = codec.fromValue(seed + seed + n + codec.toValue(codePoint));
            n++;
        }
        String description = new String(codes, 0, n);

        try {
            // Whatever Reflect.require throws is reported and becomes the error sent, so the
            // subscriber always gets exactly one error signal.
            error = (Throwable) Reflect.require(supplied, description);
        } catch (Throwable t) {
            ErrorReporter.report(t);
            error = t;
        }

        Disposables.error(error, actual);
    }
}
