/*
 * Base for types that implement the queue-style interface but refuse compareAndSet and offer. Both
 * are final, so subclasses cannot enable them, and each throws UnsupportedOperationException with
 * a message built at run time.
 */
package app.core;

public abstract class UnsupportedQueue<T> implements BaseDisposableObserver<T> {
    @Override
    public final boolean compareAndSet(T t, T t2) {
        throw new UnsupportedOperationException(StringCodec.decodeWithKey("", (short) (KeyProvider.nextInt() ^ 0x1d9d)));
    }

    @Override
    public final boolean offer(T t) {
        short key = (short) (KeySourceD.stateValue() ^ 0xfffff31e);
        short key2 = (short) (KeySourceD.stateValue() ^ 0xffffadcd);
        int[] codePoints = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            // Each code point is moved by key plus its index plus key2.
            codePoints[i] = decoder.fromOffset(key + i + decoder.toOffset(codePoint) + key2);
            i++;
        }
        throw new UnsupportedOperationException(new String(codePoints, 0, i));
    }
}
