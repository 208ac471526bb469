package app.core;

import java.util.concurrent.Callable;

/**
 * Acquires a resource and subscribes to the single source created from it.
 *
 */
public final class UsingSingle<T, D> extends SingleSource<T> {

    public final Callable<? extends D> resourceSupplier;
    public final Function<? super D, ? extends Source<? extends T>> singleFactory;
    public final ThrowingConsumer<? super D> disposer;
    public final boolean eager;

    /**
     * Constructor for creating object
     * @param resourceSupplier provides the resource
     * @param singleFactory function, transform a value of disposable into single
     * @param disposer releases the resource
     * @param eager flag handed to the subscriber
     */
    public UsingSingle(Callable<? extends D> resourceSupplier, Function<? super D, ? extends Source<? extends T>> singleFactory,
                         ThrowingConsumer<? super D> disposer, boolean eager) {
        this.resourceSupplier = resourceSupplier;
        this.singleFactory = singleFactory;
        this.disposer = disposer;
        this.eager = eager;
    }

    /**
     * Acquires the resource and subscribes to the source made from it;
     * releases the resource if the source cannot be made
     * @param observer success observer
     */
    @Override
    public void subscribeActual(ErrorHandler2<? super T> observer) {
        D resource;

        try {
            resource = resourceSupplier.call();
        } catch (Throwable ex) {
            ErrorReporter.report(ex);
            ErrorDispatcher.dispatch(ex, observer);
            return;
        }

        Source<? extends T> source;

        try {
            source = Reflect.requireNonNull(singleFactory.apply(resource),
                    decodeMessage());
        } catch (Throwable ex) {
            ErrorReporter.report(ex);
            try {
                disposer.accept(resource);
            } catch (Throwable exc) {
                ErrorReporter.report(exc);
                ErrorDispatcher.dispatch(new CompositeException(ex, exc), observer);
                return;
            }
            ErrorDispatcher.dispatch(ex, observer);
            return;
        }

        source.subscribe(new DisposingSubscriber<T>(observer, resource, disposer, eager));
    }

    private static String decodeMessage() {
        short key = (short) (SeedKeys.nextInt() ^ 0x11c1);
        short offset = (short) (SeedKeys.nextInt() ^ 0x65ae);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int n = 0;
        while (reader.hasNext()) {
            int codePoint = reader.nextCodePoint();
            CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
            codePoints[n] = mapper.fromValue(mapper.toValue(codePoint) - (key + n) + offset);
            n++;
        }
        return new String(codePoints, 0, n);
    }
}
