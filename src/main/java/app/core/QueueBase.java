package app.core;

import java.util.AbstractList;
import java.util.LinkedList;

/** A list that items are added to at the end and taken from at the front; after each add it may trim itself. */
public abstract class QueueBase<T> extends AbstractList<T> implements java.io.Serializable {

    private final LinkedList<T> items = new LinkedList<>();
    protected int size;

    /** Called after each add: drops items from the front while the list is over its limit. */
    public abstract void trimToLimit();

    @Override
    public boolean add(T item) {
        items.addLast(item);
        size++;
        trimToLimit();
        return true;
    }

    public T removeFirst() {
        T item = items.removeFirst();
        size--;
        return item;
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return size;
    }
}
