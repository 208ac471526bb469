package app.core;

/** One element of a duration format: a field letter or a literal text, and how many times it repeats. */
public final class FormatToken {

    private final Object value;
    private int count;

    public FormatToken(Object value) {
        this.value = value;
        this.count = 1;
    }

    /** Whether one of {@code tokens} has the value {@code value}. */
    public static boolean containsValue(FormatToken[] tokens, Object value) {
        for (FormatToken token : tokens) {
            if (token.getValue() == value) {
                return true;
            }
        }
        return false;
    }

    public void increment() {
        count++;
    }

    public int getCount() {
        return count;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < count; i++) {
            result.append(value);
        }
        return result.toString();
    }
}
