/*
 * Final, concrete TypeHolder for Object values, built with no arguments.
 */
package app.core;

public final class ObjectSlot extends TypeHolder<Object> {

    public ObjectSlot() {
    }
}
