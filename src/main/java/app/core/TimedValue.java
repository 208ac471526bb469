/*
 * Immutable pairing of a value with a duration and its TimeUnit. Equality and hashing cover all
 * three fields. The duration is kept in its own unit and is converted only on request through
 * getDurationIn.
 */
package app.core;

import java.util.concurrent.TimeUnit;

public final class TimedValue<T> {
    public final long duration;
    public final T value;
    public final TimeUnit unit;

    public TimedValue(T value, long duration, TimeUnit unit) {
        this.value = value;
        this.duration = duration;
        // The unit is required to be non-null, and hashCode relies on that when it calls
        // unit.hashCode without a check.
        this.unit = Reflect.requireNonNull(unit, StringDecoder.decodeName("", (short) (KeySourceD.nextInt() ^ 0xffffca2d)));
    }

    public T getValue() {
        return this.value;
    }

    public long getDuration() {
        return this.duration;
    }

    public TimeUnit getUnit() {
        return this.unit;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TimedValue) {
            TimedValue other = (TimedValue) obj;
            // Durations are compared in their stored units, so 1 SECONDS and 1000 MILLISECONDS are
            // not equal.
            return Reflect.equal(this.value, other.value) && this.duration == other.duration && Reflect.equal(this.unit, other.unit);
        }
        return false;
    }

    @Override
    public int hashCode() {
        T t = this.value;
        // Example: value null, duration 5, so hash = 0 and 5 ^ (5 >>> 31) = 5; the result is (0 +
        // 5) * 31 + unit.hashCode().
        int hash = (t != null ? t.hashCode() : 0) * 31;
        long time = this.duration;
        return ((hash + ((int) (time ^ (time >>> 31)))) * 31) + this.unit.hashCode();
    }

    @Override
    public String toString() {
        // The text is built from pieces produced by CharMapper and StringDecoder, with the
        // duration, the unit and the value placed between them in that order.
        StringBuilder builder = new StringBuilder();
        short key = (short) (SeedKeys.nextInt() ^ 0x776f);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            codes[i] = mapper.fromCode(mapper.toCode(codePoint) - (key + key + i));
            i++;
        }
        StringBuilder builder1 = builder.append(new String(codes, 0, i)).append(this.duration);
        short key1 = (short) (SeedKeys.nextInt() ^ 0x6f74);
        short key2 = (short) (SeedKeys.nextInt() ^ 0x2205);
        int[] codes1 = new int["".length()];
        CodePointReader reader1 = new CodePointReader("");
        int i1 = 0;
        while (reader1.hasNext()) {
            int codePoint = reader1.next();
            CharMapper mapper = CharMapper.of(codePoint);
            codes1[i1] = mapper.fromCode(mapper.toCode(codePoint) - (key1 + i1) + key2);
            i1++;
        }
        StringBuilder builder2 = builder1.append(new String(codes1, 0, i1)).append(this.unit);
        short key3 = (short) (KeyProvider.nextInt() ^ 0x6928);
        short key4 = (short) (KeyProvider.nextInt() ^ 0x7103);
        int[] codes2 = new int["".length()];
        CodePointReader reader2 = new CodePointReader("");
        int i2 = 0;
        while (reader2.hasNext()) {
            int codePoint = reader2.next();
            CharMapper mapper = CharMapper.of(codePoint);
            codes2[i2] = mapper.fromCode(key3 + i2 + mapper.toCode(codePoint) + key4);
            i2++;
        }
        return builder2.append(new String(codes2, 0, i2)).append(this.value).append(StringDecoder.decodeLabel("", (short) (SeedKeys.nextInt() ^ 0x85c))).toString();
    }

    public long getDurationIn(TimeUnit timeUnit) {
        // TimeUnit.convert truncates and saturates. For example, 1500 MILLISECONDS in SECONDS is
        // 1, and results that overflow become Long.MAX_VALUE or Long.MIN_VALUE.
        return timeUnit.convert(this.duration, this.unit);
    }
}
