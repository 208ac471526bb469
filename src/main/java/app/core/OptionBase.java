/*
 * A value paired with a display label, which is also its toString.
 */
package app.core;

/** A labelled option value. */
public class OptionBase<T> {
    public final String label;
    public final T value;

    public OptionBase(String label, T value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public String toString() {
        return label;
    }
}
