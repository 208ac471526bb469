package app.core;

/** Iterates the keys of an {@link AvlTreeMap} in insertion order. */
public final class KeyIterator extends BaseIterator<Object> {

    public KeyIterator(KeySetView2 keys) {
        super(keys.map);
    }

    @Override
    public Object next() {
        return nextEntry().key;
    }
}
