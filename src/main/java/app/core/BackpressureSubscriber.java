/*
 * Forwards items to the downstream emitter only while the inherited counter read by get() is
 * non-zero, and records each delivered item with BackpressureHelper.produced. When the counter is
 * zero, the abstract onOverflow hook decides what happens instead. Null items become a
 * NullPointerException error, and items that arrive after cancellation are dropped.
 */
package app.core;

public abstract class BackpressureSubscriber<T> extends BaseEmitter<T> {
    private static final long serialVersionUID = 4127754106204442833L;

    public BackpressureSubscriber(ErrorHandler2<? super T> errorHandler2) {
        super(errorHandler2);
    }

    public abstract void onOverflow();

    /**
     * Final, so subclasses can only change overflow handling and never the order of the checks:
     * cancelled, then null, then requested, then overflow.
     */
    @Override
    public final void onNext(T t) {
        if (isCancelled()) {
            return;
        }
        if (t == null) {
            short s = (short) (KeyProvider.key() ^ 24215);
            int[] iArr = new int["".length()];
            CodePointReader codePointReader = new CodePointReader("");
            int i = 0;
            while (codePointReader.hasNext()) {
                int codePoint = codePointReader.next();
                CharDecoder forCodePoint = CharDecoder.forCodePoint(codePoint);
                iArr[i] = forCodePoint.transform(forCodePoint.shiftFor(codePoint) - (s + s + s + i));
                i++;
            }
            onError(new NullPointerException(new String(iArr, 0, i)));
        } else if (get() != 0) {
            this.downstream.onNext(t);
            BackpressureHelper.produced(this, 1L);
        } else {
            onOverflow();
        }
    }
}
