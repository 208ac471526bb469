package app.core;

/** The sorted map that holds a message's fields, keyed by their descriptors. */
public final class FieldMapFactory extends SmallSortedMap {

    public FieldMapFactory(int arraySize) {
        super(arraySize, null);
    }
}
