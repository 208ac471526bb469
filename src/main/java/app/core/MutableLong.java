/*
 * A mutable box for a long that is also a Number, a Comparable and a MutableValue, so one counter
 * can be shared by reference. The arithmetic methods change the single value field in place, and
 * overflow wraps as Java long arithmetic does. The get-and and -and-get variants differ in
 * returning the value from before or after the change. No method synchronizes, so concurrent use
 * needs locking from outside.
 */
package app.core;

public class MutableLong extends Number implements Comparable<MutableLong>, MutableValue<Number> {
    private static final long SERIAL_UID = 62986528375L;
    private long value;

    public MutableLong() {
    }

    public MutableLong(long j) {
        this.value = j;
    }

    /**
     * Takes the number's longValue, so a Double of 2.9 becomes 2, and a null argument throws
     * NullPointerException.
     */
    public MutableLong(Number number) {
        this.value = number.longValue();
    }

    /**
     * Accepts only base-10 text, as Long.parseLong does; "12a" throws NumberFormatException.
     */
    public MutableLong(String str) throws NumberFormatException {
        this.value = Long.parseLong(str);
    }

    public void setValue(long j) {
        this.value = j;
    }

    public void addValue(long j) {
        this.value += j;
    }

    public long decrementAndGet() {
        --this.value;
        return this.value;
    }

    public long incrementAndGet() {
        ++this.value;
        return this.value;
    }

    public void decrement() {
        --this.value;
    }

    public long getAndSet(long j) {
        long j2 = this.value;
        this.value += j;
        return j2;
    }

    public void subtractValue(long j) {
        this.value -= j;
    }

    public long addAndGetNumber(Number number) {
        this.value += number.longValue();
        return this.value;
    }

    /**
     * Returns the old value: starting from 5 it returns 5 and leaves 4.
     */
    public long getAndDecrement() {
        long j = this.value;
        this.value = j - 1;
        return j;
    }

    public long getAndIncrement() {
        long j = this.value;
        this.value = 1 + j;
        return j;
    }

    public Long boxedValue() {
        return Long.valueOf(longValue());
    }

    @Override
    public double doubleValue() {
        return (double) this.value;
    }

    public void addNumber(Number number) {
        this.value += number.longValue();
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only to another MutableLong with the same value; a Long holding the same number is
        // not equal.
        return (obj instanceof MutableLong) && this.value == ((MutableLong) obj).longValue();
    }

    @Override
    public float floatValue() {
        return (float) this.value;
    }

    @Override
    public int compareTo(MutableLong mutableLong) {
        return Numbers.compare(this.value, mutableLong.value);
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low 32 bits, the same mixing Long.hashCode uses, so
        // equal values give equal hashes.
        return ((int) this.value) ^ ((int) (this.value >>> 32));
    }

    @Override
    public int intValue() {
        // Narrowing keeps only the low 32 bits, so 4294967297 returns 1.
        return (int) this.value;
    }

    @Override
    public Long getValue() {
        return Long.valueOf(this.value);
    }

    @Override
    public long longValue() {
        return this.value;
    }

    public void subtractNumber(Number number) {
        this.value -= number.longValue();
    }

    public void increment() {
        this.value++;
    }

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }

    public long addAndGetLong(long j) {
        this.value += j;
        return this.value;
    }

    @Override
    public void setNumber(Number number) {
        this.value = number.longValue();
    }

    public long getAndAddNumber(Number number) {
        long j = this.value;
        this.value = number.longValue() + j;
        return j;
    }
}
