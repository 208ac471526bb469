/*
 * Pairs each item of the source with the next element of an Iterable through a combiner, and hands
 * the per-item work to ZipIterableObserver. subscribeActual first obtains the iterator, checks
 * that it is non-null and asks whether it has any element. A failure in any of these steps is
 * reported and sent to the observer as an error, without subscribing to the source. An empty
 * Iterable completes the observer immediately.
 */
package app.core;

import java.util.Iterator;

/**
 * 将源序列与一个 Iterable 逐项组合。
 *
 * @param <T> 源条目类型。
 * @param <U> Iterable 条目类型。
 * @param <R> 结果条目类型。
 */
public final class ZipIterableObservable<T, U, R> extends Observable<R> {

	/**
	 * 原始序列
	 */
	public final Observable<? extends T> source;

	/**
	 * 与之组合的 Iterable
	 */
	public final Iterable<U> others;

	/**
	 * 组合函数
	 */
	public final Combiner<? super T, ? super U, ? extends R> zipper;

	/**
	 * 新建 {@link ZipIterableObservable} 对象。
	 *
	 * @param source
	 *            原始序列。
	 * @param others
	 *            与之组合的 Iterable。
	 * @param zipper
	 *            组合函数。
	 */
	public ZipIterableObservable(final Observable<? extends T> source,
                          final Iterable<U> others,
                          final Combiner<? super T, ? super U, ? extends R> zipper) {
		this.source = source;
		this.others = others;
		this.zipper = zipper;
	}

	@Override
	public void subscribeActual(final Observer2<? super R> o) {
		Iterator<U> it;

		try {
			it = others.iterator();
		} catch (Throwable ex) {
			ErrorReporter.report(ex);
			EmptyHandles.error(ex, o);
			return;
		}

		// Builds the message that requireNonNull uses for a null iterator, in a key-driven
		// code-point loop.
		final short key = (short) (KeyProviderD.value() ^ 0xffffa487);
		final short key2 = (short) (KeyProviderD.value() ^ 0xffff9771);
		final int[] codePoints = new int["".length()];
		final CodePointReader reader = new CodePointReader("");
		int count = 0;
		while (reader.hasNext()) {
			final int codePoint = reader.next();
			final CharMapper mapper = CharMapper.of(codePoint);
			codePoints[count] = mapper.toCodePoint(mapper.toValue(codePoint) - (key + count) - key2);
			count++;
		}
		final String message = new String(codePoints, 0, count);

		Iterator<U> b;

		try {
			b = ObjectChecks.requireNonNull(it, message);
		} catch (Throwable ex) {
			ErrorReporter.report(ex);
			EmptyHandles.error(ex, o);
			return;
		}

		boolean hasNext;

		try {
			hasNext = b.hasNext();
		} catch (Throwable ex) {
			ErrorReporter.report(ex);
			EmptyHandles.error(ex, o);
			return;
		}

		// With nothing to pair, the observer completes at once and the source is never subscribed.
		if (!hasNext) {
			EmptyHandles.complete(o);
			return;
		}

		// Only at this point is the source subscribed, and the already-checked iterator is handed
		// to the observer.
		source.subscribe(new ZipIterableObserver<T, U, R>(o, b, zipper));
	}
}
