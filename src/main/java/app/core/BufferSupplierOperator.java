/*
 * Collects the wrapped source's items into a collection obtained for each subscriber.
 * subscribeActual asks the supplier for a fresh buffer, rejects a null result using a built
 * message, then subscribes a CollectingObserver that fills that buffer for s. Failures from the
 * supplier or the null check are reported to s and the source is not subscribed.
 */
package app.core;

import java.util.Collection;
import java.util.concurrent.Callable;

public final class BufferSupplierOperator<T, U extends Collection<? super T>> extends BaseWrapper<T, U> {
    public final Callable<U> supplier;

    /**
     * The supplier comes from Functions.listSupplier, sized by count.
     */
    public BufferSupplierOperator(Source2<T> source, int count) {
        super(source);
        this.supplier = Functions.listSupplier(count);
    }

    public BufferSupplierOperator(Source2<T> source, Callable<U> supplier) {
        super(source);
        this.supplier = supplier;
    }

    @Override
    public void subscribeActual(Observer3<? super U> s) {
        Collection buffer;
        // A fresh buffer per subscription keeps subscribers from sharing one collection; fatal
        // errors are rethrown, others are reported to s.
        try {
            buffer = this.supplier.call();
        } catch (Throwable e) {
            ErrorReporter.throwIfFatal(e);
            Disposables.reportError(e, s);
            return;
        }
        short key = (short) (SeedKeys.value() ^ 0x351a);
        short shift = (short) (SeedKeys.value() ^ 0x3b44);
        int[] chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        // Builds the null-check message by moving each code point's glyph index back by key plus
        // its position, then back by shift.
        while (reader.hasMore()) {
            int codePoint = reader.nextCodePoint();
            GlyphMapper mapper = GlyphMapper.of(codePoint);
            chars[count] = mapper.fromIndex(mapper.toIndex(codePoint) - (key + count) - shift);
            count++;
        }
        String message = new String(chars, 0, count);
        try {
            buffer = (Collection) Reflect.checkNotNull(buffer, message);
        } catch (Throwable e) {
            ErrorReporter.throwIfFatal(e);
            Disposables.reportError(e, s);
            return;
        }
        super.source.subscribe(new CollectingObserver<>(s, buffer));
    }
}
