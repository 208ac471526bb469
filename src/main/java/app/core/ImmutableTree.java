/*
 * Acts as the empty tree of a persistent sorted tree: one shared instance that holds no key or
 * value. Navigation and removal calls return the same instance, size is 0, it reports itself as
 * not red, and forEach visits nothing. Inserting into it is how a tree gets its first node, since
 * insert returns a new TreeNode holding just that pair.
 */
package app.core;

import java.util.Comparator;

public final class ImmutableTree<K, V> implements SortedTree<K, V> {

    /**
     * Raw-typed so one object serves every K and V; getInstance casts it unchecked.
     */
    private static final ImmutableTree INSTANCE = new ImmutableTree<>();

    private ImmutableTree() {
    }

    @SuppressWarnings("unchecked")
    public static <K, V> ImmutableTree<K, V> getInstance() {
        return INSTANCE;
    }

    @Override
    public final SortedTree<K, V> remove(K k, Comparator<K> c) {
        return this;
    }

    @Override
    public final V getValue() {
        return null;
    }

    @Override
    public final SortedTree<K, V> removeMax() {
        return this;
    }

    @Override
    public final SortedTree<K, V> getRight() {
        return this;
    }

    @Override
    public final SortedTree<K, V> getLeft() {
        return this;
    }

    @Override
    public final SortedTree<K, V> removeMin() {
        return this;
    }

    @Override
    public final K getKey() {
        return null;
    }

    @Override
    public final SortedTree<K, V> insert(K k, V v, Comparator<K> c) {
        return new TreeNode<K, V>(k, v);
    }

    @Override
    public final void forEach(KeyValueSink<K, V> consumer) {
    }

    @Override
    public final SortedTree balance(Object obj, Object obj2, int i, SortedTree left, SortedTree right) {
        return this;
    }

    @Override
    public final boolean isRed() {
        return false;
    }

    @Override
    public final int size() {
        return 0;
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

}
