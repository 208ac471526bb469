/*
 * Lifts an observable through an operator. Each subscription maps the downstream observer to an
 * upstream observer and subscribes that to the source. If the mapping throws or yields null, the
 * error is reported and delivered to the downstream observer instead of subscribing.
 */
package app.core;

public final class OperatorMapped<T, R> extends ObservableOperator<T, R> {

    public final Mapper<? extends R, ? super T> operator;

    public OperatorMapped(Observable2<T> source, Mapper<? extends R, ? super T> operator) {
        super(source);
        this.operator = operator;
    }

    @Override
    public void subscribeActual(Observer3<? super R> observer) {
        Observer3<? super T> n;
        try {
            // If apply throws, the error goes to ErrorReporter and to the observer, and the source
            // is never subscribed.
            n = operator.apply(observer);
        } catch (Throwable e) {
            ErrorReporter.report(e);
            Disposables.errorTo(e, observer);
            return;
        }
        // The message for the null check is assembled per code point from the seed, the index and
        // a decoder shift.
        short seed = (short) (SeedSource.seedLong() ^ 0xffffff5f);
        int[] arr = new int["".length()];
        CodePointReader in = new CodePointReader("");
        int i = 0;
        while (in.hasNext()) {
            int codePoint = in.nextCodePoint();
            CharDecoder charDecoder = CharDecoder.forCodePoint(codePoint);
            arr[i] = charDecoder.transform(seed + i + charDecoder.shiftFor(codePoint));
            i++;
        }
        String message = new String(arr, 0, i);
        try {
            n = Reflect.requireNonNullMessage(n, message);
        } catch (Throwable e) {
            ErrorReporter.report(e);
            Disposables.errorTo(e, observer);
            return;
        }
        // Reached only when the mapped observer passed the null check.
        super.source.subscribe(n);
    }
}
