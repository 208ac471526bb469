/*
 * Holds a single mutable Message3-bounded value, which stays null until the constructor or
 * setValue supplies one.
 */
package app.core;

public class ValueHolder4<T extends Message3> {
    private T value;

    public ValueHolder4() {
    }

    public ValueHolder4(T value) {
        this.value = value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return this.value;
    }
}
