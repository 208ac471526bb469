/*
 * Holds a named value and key together with creation, last-access and expiry times for a
 * cache-like entry; subclasses decide validity and invalidation. The constructor fixes a hard
 * expiry from an optional period. touch records an access and moves a soft deadline that never
 * goes past the hard expiry, and isExpired compares a given time with that deadline. The access
 * fields are read and written under the instance lock, while the attachment is volatile and not
 * locked.
 */
package app.core;

import java.util.concurrent.TimeUnit;

public abstract class ExpiringEntry<V, K> {
    /**
     * Volatile, so a value set through setAttachment is seen by other threads without taking the
     * lock.
     */
    private volatile Object attachment;
    private final long createdAt;
    /**
     * Hard limit fixed at construction; Long.MAX_VALUE means there is no limit.
     */
    private final long expiresAt;
    private final K key;
    private long lastAccessAt;
    private final String name;
    /**
     * Soft expiry checked by isExpired. touch moves it but caps it at expiresAt.
     */
    private long deadline;
    private final V value;

    /**
     * Passes a zero period, so an entry built this way has no hard expiry.
     */
    public ExpiringEntry(String name, V value, K key) {
        this(name, value, key, 0, TimeUnit.MILLISECONDS);
    }

    public ExpiringEntry(String name, V value, K key, long period, TimeUnit enabledPeriod) {
        // value, key and enabledPeriod must each be non-null, and each check gets its own message.
        Checks.requireNonNull(value, StringDecoder.decodeA("", (short) (SeedKeys.nextInt() ^ 14539)));
        // Decodes the protected message literals for the remaining checks.
        short keySeed = (short) (KeySourceD.nextSeed() ^ 0xffffb50a);
        // Each code point is shifted down by twice the seed plus its index to build the message
        // for the key check.
        int[] keyCodes = new int["".length()];
        CodePointIterator keyIt = new CodePointIterator("");
        int keyCount = 0;
        while (keyIt.hasNext()) {
            int codePoint = keyIt.next();
            CharCodec codec = CharCodec.of(codePoint);
            keyCodes[keyCount] = codec.fromValue(codec.toValue(codePoint) - (keySeed + keySeed + keyCount));
            keyCount++;
        }
        Checks.requireNonNull(key, new String(keyCodes, 0, keyCount));
        short unitSeed = (short) (KeyProvider.nextInt() ^ 0x7da5);
        short unitOffset = (short) (KeyProvider.nextInt() ^ 0x4a71);
        // Here the shift takes away the seed plus the index and then adds a second offset.
        int[] unitCodes = new int["".length()];
        CodePointIterator unitIt = new CodePointIterator("");
        int unitCount = 0;
        while (unitIt.hasNext()) {
            int codePoint = unitIt.next();
            CharCodec codec = CharCodec.of(codePoint);
            unitCodes[unitCount] = codec.fromValue(codec.toValue(codePoint) - (unitSeed + unitCount) + unitOffset);
            unitCount++;
        }
        Checks.requireNonNull(enabledPeriod, new String(unitCodes, 0, unitCount));
        this.name = name;
        this.value = value;
        this.key = key;
        this.createdAt = System.currentTimeMillis();
        this.lastAccessAt = this.createdAt;
        // Example: a period of 5 with SECONDS and a lastAccessAt of 1000 gives an expiresAt of
        // 6000.
        if (period > 0) {
            long deadline = this.lastAccessAt + enabledPeriod.toMillis(period);
            // A sum that overflows to zero or below counts as no expiry, not as an entry that is
            // already expired.
            if (deadline <= 0) {
                this.expiresAt = 9223372036854775807L;
            } else {
                this.expiresAt = deadline;
            }
        } else {
            this.expiresAt = 9223372036854775807L;
        }
        // The soft deadline starts equal to the hard expiry.
        this.deadline = this.expiresAt;
    }

    public String getName() {
        return this.name;
    }

    public abstract void invalidate();

    public long getExpiration() {
        return this.expiresAt;
    }

    public K getKey() {
        return this.key;
    }

    /**
     * Synchronized to match touch, which writes this field under the lock.
     */
    public synchronized long getLastAccessAt() {
        return this.lastAccessAt;
    }

    public synchronized long getDeadline() {
        return this.deadline;
    }

    public abstract boolean isValid();

    public void setAttachment(Object attachment) {
        this.attachment = attachment;
    }

    /**
     * Holds the lock so that lastAccessAt and deadline change together.
     */
    public synchronized void touch(long timeForAdd, TimeUnit unit) {
        short seed = (short) (KeySourceD.nextSeed() ^ 0xffff9609);
        int[] codes = new int["".length()];
        CodePointIterator it = new CodePointIterator("");
        int count = 0;
        while (it.hasNext()) {
            int codePoint = it.next();
            CharCodec codec = CharCodec.of(codePoint);
            codes[count] = codec.fromValue(seed + seed + count + codec.toValue(codePoint));
            count++;
        }
        Checks.requireNonNull(unit, new String(codes, 0, count));
        this.lastAccessAt = System.currentTimeMillis();
        // A timeForAdd of zero or less leaves the hard expiry as the only deadline.
        long nextDeadline = Long.MAX_VALUE;
        if (timeForAdd > 0) {
            nextDeadline = this.lastAccessAt + unit.toMillis(timeForAdd);
        }
        // Example: with an expiresAt of 6000, a touch at 4000 for 5000 ms gives 9000, which is
        // capped to 6000.
        this.deadline = Math.min(nextDeadline, this.expiresAt);
    }

    public long getCreatedAt() {
        return this.createdAt;
    }

    public Object getAttachment() {
        return this.attachment;
    }

    @Override
    public String toString() {
        // The result puts decoded labels between the name, the value and the attachment, and the
        // attachment may print as null.
        StringBuilder builder = new StringBuilder()
                .append(StringDecoder.decodeD("", (short) (KeyProvider.nextInt() ^ 10907),
                        (short) (KeyProvider.nextInt() ^ 17422))).append(this.name);
        short valueSeed = (short) (KeyProvider.nextInt() ^ 0x6312);
        int[] valueCodes = new int["".length()];
        CodePointIterator valueIt = new CodePointIterator("");
        int valueCount = 0;
        while (valueIt.hasNext()) {
            int codePoint = valueIt.next();
            CharCodec codec = CharCodec.of(codePoint);
            valueCodes[valueCount] = codec.fromValue(valueSeed + valueCount + codec.toValue(codePoint));
            valueCount++;
        }
        builder.append(new String(valueCodes, 0, valueCount)).append(this.value);
        short attachmentSeed = (short) (KeyProvider.nextInt() ^ 0x2d78);
        short attachmentOffset = (short) (KeyProvider.nextInt() ^ 0x7f2d);
        int[] attachmentCodes = new int["".length()];
        CodePointIterator attachmentIt = new CodePointIterator("");
        int attachmentCount = 0;
        while (attachmentIt.hasNext()) {
            int codePoint = attachmentIt.next();
            CharCodec codec = CharCodec.of(codePoint);
            attachmentCodes[attachmentCount] = codec.fromValue(codec.toValue(codePoint) - (attachmentSeed + attachmentCount) - attachmentOffset);
            attachmentCount++;
        }
        builder.append(new String(attachmentCodes, 0, attachmentCount)).append(this.attachment);
        short suffixSeed = (short) (KeyProvider.nextInt() ^ 0x8af);
        int[] suffixCodes = new int["".length()];
        CodePointIterator suffixIt = new CodePointIterator("");
        int suffixCount = 0;
        while (suffixIt.hasNext()) {
            int codePoint = suffixIt.next();
            CharCodec codec = CharCodec.of(codePoint);
            suffixCodes[suffixCount] = codec.fromValue(codec.toValue(codePoint) - (suffixSeed + suffixSeed + suffixSeed + suffixCount));
            suffixCount++;
        }
        return builder.append(new String(suffixCodes, 0, suffixCount)).toString();
    }

    /**
     * The entry counts as expired as soon as time reaches the deadline, so a time equal to the
     * deadline already counts.
     */
    public synchronized boolean isExpired(long time) {
        return time >= this.deadline;
    }

    /**
     * Returns the same hard expiry as getExpiration.
     */
    @Deprecated
    public long getExpiry() {
        return this.expiresAt;
    }

    public V getValue() {
        return this.value;
    }
}
