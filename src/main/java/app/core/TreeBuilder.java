package app.core;

public final class TreeBuilder<K, V> {
  public Node<K, V> root() {
    Node<K, V> stack = top;
    if (stack.parent != null) {
      throw new IllegalStateException();
    }
    return stack;
  }

  public void reset(int size) {
    spare = Integer.highestOneBit(size) * 2 - 1 - size;
    count = 0;
    merges = 0;
    top = null;
  }

  private Node<K, V> top;
  private int count;

  // Number of pending merges of the most recently inserted nodes.
  private int merges;
  // Number of empty leaves that are still to be skipped.
  private int spare;

  /** Adds one leaf node to the tree. */
  public void insert(Node<K, V> node) {
    node.right = null;
    node.parent = null;
    node.left = null;
    node.height = 1;
    // If there is an empty leaf, use it before incrementing count
    if (spare > 0 && (count & 0x1) == 0) {
      ++count;
      --spare;
      ++merges;
    }

    node.parent = top;
    top = node;
    ++count;
    if (spare > 0 && (count & 0x1) == 0) {
      ++count;
      --spare;
      ++merges;
    }
    for (int c = 4; (count & (c - 1)) == (c - 1); c *= 2) {
      if (merges == 0) {
        Node<K, V> right = top;
        Node<K, V> center = right.parent;
        Node<K, V> left = center.parent;
        center.parent = left.parent;
        top = center;
        center.left = left;
        center.right = right;
        center.height = right.height + 1;
        left.parent = center;
        right.parent = center;
      } else if (merges == 1) {
        Node<K, V> right = top;
        Node<K, V> center = right.parent;
        top = center;
        center.right = right;
        center.height = right.height + 1;
        right.parent = center;
        merges = 0;
      } else if (merges == 2) {
        merges = 0;
      }
    }
  }
}
