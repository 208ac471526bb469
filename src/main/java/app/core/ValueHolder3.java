/*
 * Holds one public, mutable object reference; asString and toString both pass the call to that
 * object and throw NullPointerException when it is null.
 */
package app.core;

public class ValueHolder3 {
    public Object value;

    public ValueHolder3(Object obj) {
        this.value = obj;
    }

    public String asString() {
        return this.value.toString();
    }

    public Object getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.value.toString();
    }
}
