/*
 * Runs a Source subscription on the calling thread. consumeBlocking subscribes a QueueObserver
 * that places signals in a LinkedBlockingQueue, then drains the queue and hands each entry to the
 * subscriber through NotificationUtil until the observer is disposed, the COMPLETE marker arrives,
 * or accept returns true. subscribe and subscribeIndexed reject null callbacks (and a negative
 * index) before wrapping them in a callback observer and delegating to consumeBlocking.
 * blockingAwait instead waits through Blocker on an ErrorBox and rethrows any captured error as a
 * runtime exception. The private constructor throws unconditionally, so instances cannot be
 * created.
 */
package app.core;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class BlockingSubscriptions {
    private BlockingSubscriptions() {
        // Decode the obfuscated message.
        short key = (short) (SeedKeys.seedInt() ^ 0x1833);
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int index = 0;
        while (cursor.hasNext()) {
            int ch = cursor.next();
            CharCodec codec = CharCodec.forChar(ch);
            codes[index] = codec.fromCode(key + key + index + codec.toCode(ch));
            index++;
        }
        String message = new String(codes, 0, index);
        throw new IllegalStateException(message);
    }

    /**
     * Subscribes to the {@link Source} and blocks until it terminates, then
     * signals the individual items, exceptions and completion to the
     * {@link ErrorHandler2} callbacks.
     */
    public static <T> void consumeBlocking(Source<? extends T> source, ErrorHandler2<? super T> subscriber) {
        // Created without a capacity, so the queue holds up to Integer.MAX_VALUE pending signals.
        BlockingQueue<Object> queue = new LinkedBlockingQueue<Object>();

        QueueObserver bls = new QueueObserver<>(queue);

        // The subscription starts before draining begins, so a source that emits synchronously may
        // fill the queue during this call, and the loop then drains those entries.
        source.subscribe(bls);

        try {
            for (; ; ) {
                if (bls.isDisposed()) {
                    break;
                }

                // A non-blocking poll comes first; only when the queue is empty is disposal
                // checked again before the blocking take, so a disposal that happens while the
                // queue is empty ends the loop instead of waiting.
                Object o = queue.poll();

                if (o == null) {
                    if (bls.isDisposed()) {
                        break;
                    }
                    Blocker.beginBlocking();
                    o = queue.take();
                }

                // The loop stops on disposal, on the COMPLETE marker, or when
                // NotificationUtil.accept returns true after delivering the entry.
                if (bls.isDisposed() || o == QueueObserver.COMPLETE || NotificationUtil.accept(o, subscriber)) {
                    break;
                }
            }
        } catch (InterruptedException ex) {
            // An interrupt during take cancels the upstream subscription first and then reports
            // the InterruptedException to the subscriber's onError.
            bls.cancel();
            subscriber.onError(ex);
        }
    }

    /**
     * Subscribes to the source and receives signals on the currently blocked thread.
     *
     * @param source the source to subscribe to
     */
    public static <T> void subscribe(Source<? extends T> source,
            ThrowingConsumer<? super T> onNext,
            ThrowingConsumer<? super Throwable> onError,
            Action onComplete) {
        short key = (short) (KeySourceD.nextSeed() ^ 0xfffff9a3);
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int index = 0;
        while (cursor.hasNext()) {
            int ch = cursor.next();
            CharCodec codec = CharCodec.forChar(ch);
            codes[index] = codec.fromCode(codec.toCode(ch) - (key + index));
            index++;
        }
        Preconditions.requireNonNull(onNext, new String(codes, 0, index));
        short key1 = (short) (KeyProviderD.nextValue() ^ 0xffffd044);
        short key2 = (short) (KeyProviderD.nextValue() ^ 0xffff8528);
        int[] codes1 = new int["".length()];
        CharCursor cursor1 = new CharCursor("");
        int index1 = 0;
        while (cursor1.hasNext()) {
            int ch = cursor1.next();
            CharCodec codec = CharCodec.forChar(ch);
            codes1[index1] = codec.fromCode(key1 + index1 + codec.toCode(ch) - key2);
            index1++;
        }
        Preconditions.requireNonNull(onError, new String(codes1, 0, index1));
        Preconditions.requireNonNull(onComplete, StringDecoder.decodeShifted("", (short) (SeedKeys.seedInt() ^ 0x37f8)));

        // Every callback has passed its null check by this point; Functions.EMPTY_ON_SUBSCRIBE
        // serves as the on-subscribe hook.
        consumeBlocking(source, new CallbackObserver2<T>(onNext, onError, onComplete, Functions.EMPTY_ON_SUBSCRIBE));
    }

    /**
     * Subscribes to the source and receives signals on the currently blocked thread.
     *
     * @param source the source to subscribe to
     */
    public static <T> void subscribeIndexed(Source<? extends T> source,
            ThrowingConsumer<? super T> onNext,
            ThrowingConsumer<? super Throwable> onError,
            Action onComplete,
            int indexed) {
        short key = (short) (KeyProvider.nextInt() ^ 0x48d7);
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int index = 0;
        while (cursor.hasNext()) {
            int ch = cursor.next();
            CharCodec codec = CharCodec.forChar(ch);
            codes[index] = codec.fromCode(codec.toCode(ch) - (key + key + index));
            index++;
        }
        Preconditions.requireNonNull(onNext, new String(codes, 0, index));
        Preconditions.requireNonNull(onError, StringDecoder.decodeWithKeys("", (short) (KeyProvider.nextInt() ^ 0x6305), (short) (KeyProvider.nextInt() ^ 0x5f32)));
        short key1 = (short) (KeyProviderD.nextValue() ^ 0xffffe8cc);
        short key2 = (short) (KeyProviderD.nextValue() ^ 0xffffe95b);
        int[] codes1 = new int["".length()];
        CharCursor cursor1 = new CharCursor("");
        int index1 = 0;
        while (cursor1.hasNext()) {
            int ch = cursor1.next();
            CharCodec codec = CharCodec.forChar(ch);
            codes1[index1] = codec.fromCode(key1 + index1 + codec.toCode(ch) + key2);
            index1++;
        }
        Preconditions.requireNonNull(onComplete, new String(codes1, 0, index1));
        // The check lets zero through; the same indexed value goes both to
        // Functions.indexedSubscribe and to the observer.
        Preconditions.requireNonNegative(indexed, StringDecoder.decodeOffset("", (short) (SeedKeys.seedInt() ^ 0x2acc)));
        consumeBlocking(source, new IndexedCallbackObserver<T>(onNext, onError, onComplete, Functions.indexedSubscribe(indexed), indexed));
    }

    /**
     * Run the source to completion (which may mean running forever),
     * ignoring any items and rethrowing the error if one occurs.
     */
    public static <T> void blockingAwait(Source<? extends T> source) {
        // The same ErrorBox acts as the error consumer and as the completion action, so one object
        // records both termination and any error, while items go to an empty consumer.
        ErrorBox error = new ErrorBox();
        CallbackObserver2 cbs = new CallbackObserver2<>(Functions.emptyConsumer(), error, error,
                Functions.EMPTY_ON_SUBSCRIBE);
        source.subscribe(cbs);
        Blocker.await(error, cbs);
        Throwable ex = error.error;
        // A null error means the source completed normally; otherwise ExceptionHelper converts the
        // error to an unchecked exception, which is thrown here.
        if (ex != null) {
            throw ExceptionHelper.toRuntimeException(ex);
        }
    }
}
