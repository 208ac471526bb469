/*
 * Binds NamedValue to Integer, so each instance pairs a String key with an Integer.
 */
package app.core;

public final class IntegerValue extends NamedValue<Integer> {

    public IntegerValue(String key, Integer value) {
        super(key, value);
    }

}
