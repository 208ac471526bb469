package app.core;

import java.util.Iterator;

/**
 * Pairs each value of the source with the next element of an Iterable
 * and emits what the mapper makes of that pair. Completes at once when
 * the Iterable is empty.
 *
 * @param <T> the source's value type
 * @param <U> the Iterable's element type
 * @param <V> the result type
 */
public final class ZipWithIterable<T, U, V> extends UpstreamOperator<T, V> {

    public final Iterable<U> items;

    public final BiMapper<? super T, ? super U, ? extends V> mapper;

    public ZipWithIterable(SingleSource<T> source, Iterable<U> items, BiMapper<? super T, ? super U, ? extends V> mapper) {
        super(source);
        this.items = items;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(ErrorHandler2<? super V> observer) {
        Iterator<U> it;

        try {
            it = items.iterator();
        } catch (Throwable e) {
            ErrorReporter.throwIfFatal(e);
            ErrorDispatcher.error(e, observer);
            return;
        }

        String message = StringDecoder.decode("",
                (short) (KeyProvider4.key() ^ 0xffffac17), (short) (KeyProvider4.key() ^ 0xffffbabf));
        Iterator<U> checked;
        try {
            checked = NullChecks.requireNonNull(it, message);
        } catch (Throwable e) {
            ErrorReporter.throwIfFatal(e);
            ErrorDispatcher.error(e, observer);
            return;
        }

        boolean hasNext;
        try {
            hasNext = checked.hasNext();
        } catch (Throwable e) {
            ErrorReporter.throwIfFatal(e);
            ErrorDispatcher.error(e, observer);
            return;
        }
        if (!hasNext) {
            ErrorDispatcher.complete(observer);
            return;
        }

        super.source.subscribe(new ZipWithIterableObserver<>(observer, checked, mapper));
    }
}
