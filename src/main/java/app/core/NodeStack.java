package app.core;

import java.util.ArrayDeque;

/** Walks the nodes of one AVL tree in key order. */
public final class NodeStack<K, V> {

    private final ArrayDeque<Node<K, V>> stack = new ArrayDeque<>();

    /** Starts over at the smallest node of the tree rooted at {@code root}. */
    public void reset(Node<K, V> root) {
        stack.clear();
        pushLeft(root);
    }

    /** The next node, or null when the tree is done. */
    public Node<K, V> next() {
        Node<K, V> node = stack.poll();
        if (node != null) {
            pushLeft(node.right);
        }
        return node;
    }

    private void pushLeft(Node<K, V> node) {
        for (; node != null; node = node.left) {
            stack.push(node);
        }
    }
}
