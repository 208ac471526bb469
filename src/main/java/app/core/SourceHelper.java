/*
 * Provides static helpers that consume a source on the calling thread. subscribe checks its three
 * callbacks for null, wraps them in a CallbackObserver and passes it to subscribeIterable, which
 * relays queued notifications until the loop stops. blockingSubscribe instead waits on a
 * BlockingErrorHolder and rethrows any error it recorded. The private constructor always throws,
 * so no instance can be created.
 */
package app.core;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class SourceHelper {

    /**
     * The message is built by lowering each code point's codec value by twice the key plus its
     * index, then trimming the array to the count actually filled.
     */
    private SourceHelper() {
        // the message is unscrambled before being thrown
        short key = (short) (KeyProvider4.salt() ^ 0xFFFFF5C8);
        int[] codes = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int length = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharCodec codec = CharCodec.of(codePoint);
            codes[length] = codec.fromValue(codec.toValue(codePoint) - (key + key + length));
            length++;
        }
        String message = new String(codes, 0, length);
        throw new IllegalStateException(message);
    }

    public static <T> void subscribe(Source2<? extends T> source, Consumer2<? super T> onNext,
                                     Consumer2<? super Throwable> onError,
                                     Action onComplete) {
        // The checks run in order onNext, onError, onComplete, so the first null argument decides
        // which message is thrown; each message is built only when its check is reached.
        Reflect.requireNonNull(onNext, StringDecoder.decodeA("", (short) (KeyProvider.code() ^ 0x3B69), (short) (KeyProvider.code() ^ 0x308)));

        short errorKey = (short) (KeyProvider4.salt() ^ 0xFFFFA279);
        short errorShift = (short) (KeyProvider4.salt() ^ 0xFFFFFC4D);
        int[] errorCodes = new int["".length()];
        CodePointCursor errorCursor = new CodePointCursor("");
        int errorLength = 0;
        while (errorCursor.hasNext()) {
            int codePoint = errorCursor.next();
            CharCodec codec = CharCodec.of(codePoint);
            // Each code point's codec value is raised by key, shift and index together; with key
            // 3, shift 2 and index 1 the rise is 6.
            errorCodes[errorLength] = codec.fromValue(errorKey + errorLength + codec.toValue(codePoint) + errorShift);
            errorLength++;
        }
        Reflect.requireNonNull(onError, new String(errorCodes, 0, errorLength));

        short completeKey = (short) (KeyProvider3.mask() ^ 0x6753);
        int[] completeCodes = new int["".length()];
        CodePointCursor completeCursor = new CodePointCursor("");
        int completeLength = 0;
        while (completeCursor.hasNext()) {
            int codePoint = completeCursor.next();
            CharCodec codec = CharCodec.of(codePoint);
            // Here only the key and the index are added, so index 0 rises by exactly the key.
            completeCodes[completeLength] = codec.fromValue(completeKey + completeLength + codec.toValue(codePoint));
            completeLength++;
        }
        Reflect.requireNonNull(onComplete, new String(completeCodes, 0, completeLength));

        CallbackObserver<T> callbackObserver = new CallbackObserver<>(onNext, onError, onComplete, Disposables.empty());

        subscribeIterable(source, callbackObserver);
    }

    public static <T> void subscribeIterable(Source2<? extends T> source, Observer2<? super T> observer) {
        // The queue has no capacity limit, so putting notifications into it never waits for this
        // loop to catch up.
        BlockingQueue<Object> queue = new LinkedBlockingQueue<>();

        QueueSubscriber<T> queueDisposable = new QueueSubscriber<>(queue);

        // The observer receives the subscriber as its handle before the source is subscribed, so
        // it can dispose early; the loop checks isDisposed before taking anything.
        observer.onSubscribe(queueDisposable);
        source.subscribe(queueDisposable);

        for (; ; ) {
            if (queueDisposable.isDisposed()) {
                break;
            }

            // poll returns at once when a notification is ready; take blocks only when the queue
            // is empty.
            Object o = queue.poll();

            if (o == null) {
                try {
                    o = queue.take();
                } catch (InterruptedException e) {
                    // On interruption the subscription is disposed and the exception is passed to
                    // the observer's onError before the loop ends.
                    queueDisposable.dispose();
                    observer.onError(e);

                    break;
                }
            }

            // Because of short-circuiting, a notification taken after disposal, or when the source
            // is the EMPTY_SOURCE marker, is dropped without being passed to
            // NotificationHelper.accept; otherwise the loop ends when accept returns true.
            if (queueDisposable.isDisposed() || source == QueueSubscriber.EMPTY_SOURCE || NotificationHelper.accept(o, observer)) {
                break;
            }
        }
    }

    public static <T> void blockingSubscribe(Source2<? extends T> source) {
        BlockingErrorHolder serializer = new BlockingErrorHolder();

        // The same holder fills both the error and completion slots of CallbackObserver, so either
        // terminal event reaches it.
        CallbackObserver<T> callbackObserver = new CallbackObserver<>(Disposables.empty(), serializer, serializer,
                Disposables.empty());

        source.subscribe(callbackObserver);

        Waiter.await(serializer, callbackObserver);

        // The error field is read only after Waiter.await returns.
        Throwable error = serializer.error;

        // A recorded error is rethrown through ExceptionHelper.wrap; with no error the method just
        // returns.
        if (error != null) {
            throw ExceptionHelper.wrap(error);
        }
    }
}
