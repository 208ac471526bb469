/*
 * Gives the generic Setting base a key and a Boolean default value.
 */
package app.core;

public final class BooleanSetting extends Setting<Boolean> {
    public BooleanSetting(String key, Boolean defaultValue) {
        super(key, defaultValue);
    }
}
