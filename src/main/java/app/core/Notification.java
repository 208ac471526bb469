package app.core;

/**
 * Holds either a value, a wrapped error or, when the value is {@code null}, the completion signal.
 */
public final class Notification<T> {
    public static final Notification<Object> EMPTY = new Notification<Object>(null);
    public static <T> Notification<T> of(final T value) {
        Reflect.requireNonNull(value, StringDecoder.decodeFirst("", (short) (KeyProviderD.nextLong() ^ 0xffffe9ba)));
        return new Notification<T>(value);
    }
/**
     * Constructs a {@code onError} variant of {@code Notification<T>}.
     *
     * @param error the {@code Throwable} error
     * @return the new {@code Notification<T>} instance
     */
    public static <T> Notification<T> error(final Throwable error) {
short decodeKey = (short) (SeedKeys.nextInt() ^ 0x7120);
short decodeKey1 = (short) (SeedKeys.nextInt() ^ 0x6814);
int[] modified = new int[""
        .length()];
CodePointReader reader = new CodePointReader("");
int i = 0;
while (reader.hasNext()) {
        int codePoint = reader.nextCodePoint();
        CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
        modified[i] = decoder.transform(decoder.shiftFor(codePoint) + decodeKey + i + decodeKey1);
        i++;
}
        Reflect.requireNonNull(error, new String(modified, 0, i));
        return new Notification<T>(NotificationUtil.wrapError(error));
}
    /**
     * Constructs a {@code onComplete} variant of {@code Notification<T>}.
     *
     * @return the new {@code Notification<T>} instance
     */
public static <T> Notification<T> empty() {
        return (Notification<T>) EMPTY;
}
    public final Object value;
    private Notification(final Object value) {
        this.value = value;
    }
    /**
     * Returns the {@code Throwable} error wrapped by this {@code Notification} if the notification is of the {@code
     * onError} variant. Returns {@code null} if the notification is not an {@code onError} variant.
     *
     * @return the {@code Throwable} error wrapped by this {@code Notification}
     */
public Throwable getError() {
        final Object value = this.value;
        return NotificationUtil.isError(value) ? NotificationUtil.getError(value) : null;
}
    /**
     * Returns the value wrapped by this {@code Notification} if it has a value, returns {@code null} otherwise.
     *
     * @return the value wrapped by this {@code Notification}
     */
public T getValue() {
        final Object object = this.value;
        return object == null || NotificationUtil.isError(object) ? null : (T) object;
}
    /**
     * Returns whether this {@code Notification} is of the {@code onComplete} variant.
     *
     * @return true if this {@code Notification} holds nothing, false otherwise
     */
public boolean isEmpty() {
        return value == null;
}
    /**
     * Returns whether this {@code Notification} is of the {@code onError} variant.
     *
     * @return true if this {@code Notification} has an {@code onError} variant
     */
public boolean isError() {
        return NotificationUtil.isError(value);
}
    /**
     * {@inheritDoc}
     *
     * @see Object#equals(Object)
     */
@Override
    public boolean equals(final Object that) {
        if (that instanceof Notification) {
            final Notification<?> other = (Notification<?>) that;
            return Reflect.equal(value, other.value);
        }
        return false;
}
    /**
     * {@inheritDoc}
     *
     * @see Object#hashCode()
     */
@Override
    public int hashCode() {
        final Object o = value;
        return o != null ? o.hashCode() : 0;
}
    /**
     * {@inheritDoc}
     *
     * @see Object#toString()
     */
@Override
    public String toString() {
        final Object o = this.value;
        if (o == null) {
return StringDecoder.decodeMid("", (short) (KeyProvider.nextInt() ^ 0x679), (short) (KeyProvider.nextInt() ^ 0x5f67));
        }
        final boolean isError = NotificationUtil.isError(o);
short decodeKey = (short) (KeySourceD.nextValue() ^ 0xffffd897);
int[] modified = new int[""
        .length()];
CodePointReader reader = new CodePointReader("");
int i = 0;
while (reader.hasNext()) {
        int codePoint = reader.nextCodePoint();
        CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
        modified[i] = decoder.transform(decoder.shiftFor(codePoint) - (decodeKey + decodeKey + decodeKey + i));
        i++;
}
        final String payload = new String(modified, 0, i);
        if (isError) {
short decodeKey1 = (short) (KeySourceD.nextValue() ^ 0xffffc217);
int[] modified1 = new int[""
        .length()];
CodePointReader reader1 = new CodePointReader("");
int i1 = 0;
while (reader1.hasNext()) {
        int codePoint1 = reader1.nextCodePoint();
        CharDecoder decoder1 = CharDecoder.forCodePoint(codePoint1);
        modified1[i1] = decoder1.transform(decodeKey1 + decodeKey1 + i1 + decoder1.shiftFor(codePoint1));
        i1++;
}
            return new StringBuilder().append(new String(modified1, 0, i1)).append(NotificationUtil.getError(o)).append(payload).toString();
        } else {
return StringDecoder.decodeTail("", (short) (KeyProviderD.nextLong() ^ 0xfffff7da)) + this.value + payload;
        }
    }
    /**
     * Returns whether this {@code Notification} holds a value.
     *
     * @return true if this {@code Notification} has a value
     */
public boolean hasValue() {
        final Object o = value;
        return o != null && !NotificationUtil.isError(o);
}
}
