package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator implementation for {@link ByteSequence} instances.
 * Since we use {@link IndexOutOfBoundsException} here, it's possible that the size may be larger or
 * smaller than the actual available range of indices.
 */
public final class ByteSequenceIterator implements Iterator {

    private final int size;
    private ByteSequence value;
    private int index;

    public ByteSequenceIterator(ByteSequence value) {
        this.value = value;
        index = 0;
        size = this.value.size();
    }


    private final byte nextByte() {
        try {
            return value.byteAt(index++);
        } catch (IndexOutOfBoundsException e) {
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public final boolean hasNext() {
        return index < size;
    }

    @Override
    public final Object next() {
        return nextByte();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

}
