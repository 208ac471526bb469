/*
 * Base for an Emitter3 that is also a Subscription2. The upstream subscription is kept in an
 * atomic reference, and resources passed to attachResource are collected in a DisposableSet.
 * onSubscribe runs the onStart hook only when ReferenceUtil.setOnceDisposable accepts the
 * upstream. dispose clears the upstream through DisposalSupport, and when that call reports true
 * it also disposes every attached resource.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Abstract base class for implementing a Emitter3 that is also a Subscription2.
 *
 * @param <T> the received value type
 */
public abstract class AbstractDisposableObserver2<T> implements Emitter3<T>, Subscription2 {

    /**
     * Upstream subscription, written once through onSubscribe and read by isDisposed.
     */
    private final AtomicReference<Subscription2> current = new AtomicReference<>();

    private final DisposableSet disposables = new DisposableSet();


    @Override
    public final void onSubscribe(Subscription2 disposable) {
        if (ReferenceUtil.setOnceDisposable(current, disposable, getClass())) {
            onStart();
        }
    }

    /**
     * Hook for subclasses, called right after the upstream has been stored; it does nothing by
     * default.
     */
    public void onStart() {

    }

    @Override
    public final boolean isDisposed() {
        return DisposalSupport.isDisposed(current.get());
    }

    @Override
    public final void dispose() {
        if (DisposalSupport.dispose(current)) {
            disposables.dispose();
        }
    }

    public final void attachResource(Subscription2 resource) {
        short shift = (short) (KeyProvider.nextInt() ^ 0x6c20);
        int[] codes = new int["".length()];
        CodePointIterator iterator = new CodePointIterator("");
        int count = 0;
        while (iterator.hasNext()) {
            int codePoint = iterator.next();
            CodePointShifter shifter = CodePointShifter.forCodePoint(codePoint);
            codes[count] = shifter.charAt(shift + count + shifter.indexOf(codePoint));
            count++;
        }
        // Checks the resource against null before it is added to the set that dispose clears.
        Reflect.checkNotNull(resource, new String(codes, 0, count));
        disposables.add(resource);
    }
}
