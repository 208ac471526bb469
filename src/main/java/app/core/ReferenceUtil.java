/*
 * Static helpers that let a slot hold at most one Subscription or Subscription2. The atomic
 * variants claim an empty AtomicReference with compareAndSet, while the validate variants test a
 * plain current value. On a clash the incoming item is cancelled or disposed. Unless the slot
 * holds the cancelled or disposed marker, a DuplicateSubscriptionException built from the class
 * name also goes to Plugins.onError.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceUtil {
    /**
     * Throws so the utility class cannot be instantiated.
     */
    private ReferenceUtil() {
        throw new IllegalStateException(
            StringDecoder.decodeWithKeys("", (short) (KeySourceD.get() ^ 0xffffb24d),
                (short) (KeySourceD.get() ^ 0xffffcdd0)));
    }

    public static void reportDoubleSubscription(Class<?> cls) {
        // The error goes to Plugins.onError instead of being thrown here, so the calling helper
        // goes on to return false.
        Plugins.onError(new DuplicateSubscriptionException(buildErrorMessage(cls.getName())));
    }

    public static boolean setOnce(AtomicReference<Subscription> atomicReference,
                                  Subscription subscription,
                                  Class<?> cls) {
        Checks.requireNonNull(subscription,
            StringDecoder.decodeWithSeed("", (short) (SeedKeys.current() ^ 0x3d7f)));
        // Succeeds only if the slot was null. A slot holding another subscription or the CANCELLED
        // marker makes this fail.
        if (!atomicReference.compareAndSet(null, subscription)) {
            subscription.cancel();
            // When the slot holds CANCELLED, the newcomer is only cancelled and nothing is
            // reported. Any other occupant counts as a double subscription.
            if (atomicReference.get() != SubscriptionHelper.CANCELLED) {
                reportDoubleSubscription(cls);
            }
            return false;
        }
        return true;
    }

    /**
     * subscription is the current value and subscription2 the incoming one. The result is true
     * only when the current value is null.
     */
    public static boolean validateSubscription(Subscription subscription, Subscription subscription2, Class<?> cls) {
        Checks.requireNonNull(subscription2,
            StringDecoder.decodeWithKeyPair("", (short) (KeyProviderD.next() ^ 0xffffe207),
                (short) (KeyProviderD.next() ^ 0xffffdf36)));
        if (subscription != null) {
            subscription2.cancel();
            if (subscription != SubscriptionHelper.CANCELLED) {
                reportDoubleSubscription(cls);
            }
            return false;
        }
        return true;
    }

    public static boolean setOnceDisposable(AtomicReference<Subscription2> atomicReference,
                                            Subscription2 subscription2,
                                            Class<?> cls) {
        // Decodes the null-check message
        short key = (short) (KeySourceD.get() ^ 0xffffdc65);
        short key2 = (short) (KeySourceD.get() ^ 0xffffc883);
        int[] chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int index = 0;
        while (reader.hasNext()) {
            int codePoint = reader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            chars[index] = decoder.transform(key + index + decoder.shiftFor(codePoint) - key2);
            index++;
        }
        Checks.requireNonNull(
            subscription2,
            new String(chars, 0, index));
        // Same rule as setOnce, using dispose and the DISPOSED marker.
        if (!atomicReference.compareAndSet(null, subscription2)) {
            subscription2.dispose();
            if (atomicReference.get() != DisposalSupport.DISPOSED) {
                reportDoubleSubscription(cls);
            }
            return false;
        }
        return true;
    }

    public static String buildErrorMessage(String str) {
        // The class name appears twice, between three decoded fragments.
        return StringDecoder.decodeWithMask("", (short) (SeedKeys.current() ^ 0x966)) +
            str +
            StringDecoder.decodeWithShift("", (short) (SeedKeys.current() ^ 0x4856)) +
            str +
            StringDecoder.decodeWithStep("", (short) (KeyProviderD.next() ^ 0xffff8a87));
    }

    public static boolean validateDisposable(Subscription2 subscription2,
                                             Subscription2 subscription22,
                                             Class<?> cls) {
        // Decodes the null-check message
        short key = (short) (KeySourceD.get() ^ 0xffffab54);
        int[] chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int index = 0;
        while (reader.hasNext()) {
            int codePoint = reader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            chars[index] = decoder.transform(decoder.shiftFor(codePoint) - (key + key + index));
            index++;
        }
        Checks.requireNonNull(subscription22,
            new String(chars, 0, index));
        // Non-atomic counterpart of setOnceDisposable: when a current value exists, the incoming
        // one is disposed and false is returned.
        if (subscription2 != null) {
            subscription22.dispose();
            if (subscription2 != DisposalSupport.DISPOSED) {
                reportDoubleSubscription(cls);
            }
            return false;
        }
        return true;
    }
}
