package app.core;

import java.util.Map;

/**
 * A node of an {@link AvlTreeMap}: an entry in its bucket's AVL tree (parent, left, right, height) and in the
 * map's insertion-order list (next, prev). The map's header node has no key and links to itself when empty.
 */
public final class Node<K, V> implements Map.Entry<K, V> {
    public Node<K, V> parent;
    public Node<K, V> left;
    public Node<K, V> right;
    public Node<K, V> next;
    public Node<K, V> prev;
    public final K key;
    public final int hash;
    public V value;
    public int height;

    /** The header node. */
    public Node() {
        key = null;
        hash = -1;
        next = prev = this;
    }

    /** A new leaf, linked into the insertion-order list between {@code prev} and {@code next}. */
    public Node(Node<K, V> parent, K key, int hash, Node<K, V> next, Node<K, V> prev) {
        this.parent = parent;
        this.key = key;
        this.hash = hash;
        this.height = 1;
        this.next = next;
        this.prev = prev;
        prev.next = this;
        next.prev = this;
    }

    /** The leftmost node of the subtree rooted here. */
    public Node<K, V> first() {
        Node<K, V> node = this;
        while (node.left != null) {
            node = node.left;
        }
        return node;
    }

    /** The rightmost node of the subtree rooted here. */
    public Node<K, V> last() {
        Node<K, V> node = this;
        while (node.right != null) {
            node = node.right;
        }
        return node;
    }

    @Override
    public K getKey() {
        return key;
    }

    @Override
    public V getValue() {
        return value;
    }

    @Override
    public V setValue(V value) {
        V old = this.value;
        this.value = value;
        return old;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        Map.Entry<?, ?> other = (Map.Entry<?, ?>) o;
        return (key == null ? other.getKey() == null : key.equals(other.getKey()))
                && (value == null ? other.getValue() == null : value.equals(other.getValue()));
    }

    @Override
    public int hashCode() {
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
