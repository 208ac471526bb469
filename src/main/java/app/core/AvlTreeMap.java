package app.core;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A map backed by a hash table whose buckets are AVL balanced trees, with
 * iteration order matching insertion order.
 */
public final class AvlTreeMap<K, V> extends AbstractMap<K, V> implements Serializable {
    /**
     * Placeholder node in insertion order linked list.
     */
    public final Node<K, V> header;
    /**
     * Natural order comparator, used when no comparator is given.
     */
    private static final Comparator<Comparable> NATURAL_ORDER = new NaturalOrderComparator();

    /**
     * This map's comparator, or the natural comparator if none was given.
     */
    @SuppressWarnings("unchecked")
    public Comparator<? super K> comparator;
    /**
     * Lookup table of nodes, element count, structural modification count
     * and resize threshold.
     */
    public Node<K, V>[] 				table;
    public int size 					= 0;
    public int modCount 				= 0;
    public int threshold;
    /**
     * Create a natural order, empty tree map whose keys must be mutually
     * comparable and non-null.
     */
    public AvlTreeMap() {
        this((Comparator<? super K>) NATURAL_ORDER);
    }

    public AvlTreeMap(Comparator<? super K> comparator) {
        this.comparator = comparator != null
                ? comparator
                : (Comparator<? super K>)NATURAL_ORDER;
        this.header = new Node<K, V>();

        @SuppressWarnings("unchecked") // to avoid an array of generics
        Node<K, V>[] tmp = new Node[16];
        table = tmp;
        threshold = (table.length / 2) + (table.length / 4); // 75%
    }

    /**
     * Null-safe equality check.
     */
    private boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    private Object writeReplace() throws ObjectStreamException {
        return new LinkedHashMap<K, V>(this);
    }

    private void resize() {
        this.table = doubleTable(table);
        threshold = (table.length / 2) + (table.length / 4); // 75%
    }

    private void rotateLeft(Node<K, V> root) {
        Node<K, V> left = root.left;
        Node<K, V> pivot = root.right;
        Node<K, V> pivotLeft = pivot.left;
        Node<K, V> pivotRight = pivot.right;

        // move the pivot's left child to the root's right
        root.right = pivotLeft;
        if (pivotLeft != null) {
            pivotLeft.parent = root;
        }

        replaceInParent(root, pivot);

        // move the root to the pivot's left
        pivot.left = root;
        root.parent = pivot;

        // fix heights
        root.height =
                Math.max(left != null ? left.height : 0,
                        pivotLeft != null ? pivotLeft.height : 0) + 1;
        pivot.height = Math.max(root.height,
                pivotRight != null ? pivotRight.height : 0) + 1;
    }

    /**
     * Walks up the tree from {@code unbalanced} to restore the AVL invariant.
     */
    private void rebalance(Node<K, V> unbalanced, boolean insert) {
        for (Node<K, V> node = unbalanced; node != null; node = node.parent) {
            Node<K, V> left = node.left;
            Node<K, V> right = node.right;
            int leftHeight = left != null ? left.height : 0;
            int rightHeight = right != null ? right.height : 0;

            int delta = leftHeight - rightHeight;
            if (delta == -2) {
                Node<K, V> rightLeft = right.left;
                Node<K, V> rightRight = right.right;
                int rightRightHeight = rightRight != null ? rightRight.height : 0;
                int rightLeftHeight = rightLeft != null ? rightLeft.height : 0;

                int rightDelta = rightLeftHeight - rightRightHeight;
                if (rightDelta == -1 || (rightDelta == 0 && !insert)) {
                    rotateLeft(node); // AVL right right
                } else {
                    rotateRight(right);
                    rotateLeft(node);
                    // right left
                }
                if (insert) {
                    break; // no further rotations will be necessary
                }

            } else if (delta == 2) {
                Node<K, V> leftLeft = left.left;
                Node<K, V> leftRight = left.right;
                int leftRightHeight = leftRight != null ? leftRight.height : 0;
                int leftLeftHeight = leftLeft != null ? leftLeft.height : 0;

                int leftDelta = leftLeftHeight - leftRightHeight;
                if (leftDelta == 1 || (leftDelta == 0 && !insert)) {
                    rotateRight(node); // AVL left left
                } else {
                    rotateLeft(left);
                    rotateRight(node);
                    // left right
                }
                if (insert) {
                    break; // no further rotations will be necessary
                }

            } else if (delta == 0) {
                node.height = leftHeight + 1; // leftHeight == rightHeight
                if (insert) {
                    break; // the insert caused balance, so rebalancing is done!
                }

            } else {
                node.height = Math.max(leftHeight, rightHeight) + 1;
                if (!insert) {
                    break; // the height hasn't changed, so rebalancing is done!
                }
            }
        }
    }

    private void rotateRight(Node<K, V> root) {
        Node<K, V> pivot = root.left;
        Node<K, V> right = root.right;
        Node<K, V> pivotLeft = pivot.left;
        Node<K, V> pivotRight = pivot.right;

        // move the pivot's right child to the root's left
        root.left = pivotRight;
        if (pivotRight != null) {
            pivotRight.parent = root;
        }

        replaceInParent(root, pivot);

        // move the root to the pivot's right
        pivot.right = root;
        root.parent = pivot;

        // fixup heights
        root.height =
                Math.max(pivotRight != null ? pivotRight.height : 0,
                        right != null ? right.height : 0) + 1;
        pivot.height = Math.max(root.height,
                pivotLeft != null ? pivotLeft.height : 0) + 1;
    }

    public static <K, V> Node<K, V>[] doubleTable(Node<K, V>[] oldTable)
    {
        final int oldCapacity = oldTable.length;
        @SuppressWarnings("unchecked") // to avoid an array of generics
        Node<K, V>[] newTable = new Node[oldCapacity * 2];
        NodeStack<K, V> iterator = new NodeStack<K, V>();
        TreeBuilder<K, V> leftBuilder = new TreeBuilder<K, V>();
        TreeBuilder<K, V> rightBuilder = new TreeBuilder<K, V>();
        for (int i = 0; i < oldCapacity; i++)
        {
            Node<K, V> head = oldTable[i];
            if (head != null)
            {
                // Count the nodes that stay at index i and those that move to i + oldCapacity.
                iterator.reset(head);
                int leftSize = 0;
                int rightSize = 0;
                while (true) {
                    Node<K, V> node = iterator.next();
                    if (node == null) {
                        break;
                    }
                    if ((node.hash & oldCapacity) == 0) {
                        leftSize++;
                        continue;
                    }
                    rightSize++;
                }

                // Split the bucket's tree into two balanced trees.
                leftBuilder.reset(leftSize);
                rightBuilder.reset(rightSize);
                iterator.reset(head);
                while (true) {
                    Node<K, V> node = iterator.next();
                    if (node == null) {
                        break;
                    }
                    if ((node.hash & oldCapacity) == 0) {
                        leftBuilder.insert(node);
                        continue;
                    }
                    rightBuilder.insert(node);
                }

                newTable[i] = leftSize > 0 ? leftBuilder.root() : null;
                newTable[i + oldCapacity] = rightSize > 0 ? rightBuilder.root() : null;
            }
        }
        return newTable;
    }

    /**
     * Spreads the bits of {@code h} so that the low bits used to index the
     * table depend on the higher ones.
     */
    private static int hash(int h) {
        h ^= (h >>> 20) ^ (h >>> 12);
        return (h >>> 7) ^ (h >>> 4) ^ h;
    }



    /**
     * Replace {@code node} in it's parent's children with {@code replacement}.
     *
     * If {@code node} is a tree root, the hash table is updated instead.
     */
    private void replaceInParent(Node<K, V> node, Node<K, V> replacement) {
        Node<K, V> parent = node.parent;
        node.parent = null;
        if (replacement != null) {
            replacement.parent = parent;
        }

        if (parent != null) {
            if (parent.left == node) {
                parent.left = replacement;
            } else {
                parent.right = replacement;
            }
        } else {
            Node<K, V>[] my_table = table;
            int indexInTable = node.hash & (my_table.length - 1);
            my_table[indexInTable] = replacement;
        }
    }
    public void removeNode(Node<K, V> node, boolean long_remove) {
        if (long_remove) {
            node.prev.next = node.next;
            node.next.prev = node.prev;
            node.prev = null; // Help the GC
            node.next = null; // Help the GC
        }

        // A node with two children is replaced by its in-order neighbour
        // taken from the taller subtree.
        Node<K, V> left = node.left;
        Node<K, V> right = node.right;
        Node<K, V> rebalance_from = node.parent;
        if (left != null && right != null) {
            Node<K, V> adj_smallest = (left.height > right.height)
                    ? left.last() : right.first();
            removeNode(adj_smallest, false); // unlink it from its old position

            int leftHeight = 0;
            left = node.left;
            if (left != null) {
                leftHeight = left.height;
                adj_smallest.left = left;
                left.parent = adj_smallest;
                node.left = null;
            }
            int rightHeight = 0;
            right = node.right;
            if (right != null) {
                rightHeight = right.height;
                adj_smallest.right = right;
                right.parent = adj_smallest;
                node.right = null;
            }

            adj_smallest.height = Math.max(leftHeight, rightHeight) + 1;

            replaceInParent(node, adj_smallest);
            return;

        } else if (left != null) {
            replaceInParent(node, left);
            node.left = null;
        } else if (right != null) {
            replaceInParent(node, right);
            node.right = null;
        } else {
            replaceInParent(node, null);
        }

        rebalance(rebalance_from, false); // use the "removal" rebalancer

        size--;
        modCount += 1;
    }

    public Node<K, V> findByEntry(Map.Entry<?, ?> oth) {
        Node<K, V> myMatch = getNode(oth.getKey());
        if (myMatch == null || !equal(myMatch.value, oth.getValue())) {
            return null;
        }
        return myMatch;
    }

    public Node<K, V> findNode(K key, boolean insert) {
        int cmp = 0;
        Node<K, V> parent;
        @SuppressWarnings("unchecked")
        Comparator<K> comparator = (Comparator<K>) this.comparator;
        Node<K, V>[] my_table = table;

        // Find the appropriate hash table bucket and node
        int hash = hash(key.hashCode());
        int index = hash & (my_table.length - 1); // my_table.length is power of 2
        Node<K, V> node = my_table[index];

        // Search that node's tree for the key.
        // ClassCastException here if key is not comparable to keys this
        // map contains.
        if (node != null) {
            Comparable<K> clover1key =  comparator == NATURAL_ORDER
                    ? (Comparable<K>)key
                    : null;

            while (true)
            {
                cmp = (clover1key != null)
                        ? clover1key.compareTo(node.key)
                        : comparator.compare(key, node.key);
                if (cmp == 0) {
                    return node;
                }
                Node<K, V> child = cmp < 0 ? node.left : node.right;
                if (child == null) {
                    parent = node;
                    break;
                }
                node = child;
            } // treewalk loop end
        } else {
            parent = null;
        }

        // The key is not in this map.
        if (!insert) {
            return null;
        }

        Node<K, V> result;
        Node<K, V> header = this.header;

        if (node == null) {
            // The bucket is empty; the new node becomes its root.
            if (comparator == NATURAL_ORDER && !(key instanceof Comparable)) {
                StringBuilder builder = new StringBuilder().append(key.getClass().getName());
                short mask = (short) (KeyProvider.nextInt() ^ 0x3bae);
                short offset = (short) (KeyProvider.nextInt() ^ 0x3d92);
                int[] codes = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int count = 0;
                while (reader.hasNext()) {
                    int codePoint = reader.next();
                    CharCodec codec = CharCodec.of(codePoint);
                    codes[count] = codec.fromCode(mask + count + codec.toCode(codePoint) + offset);
                    count++;
                }
                String message = builder.append(new String(codes, 0, count)).toString();
                throw new ClassCastException(message);
            }
            result = new Node<K, V>(parent, key, hash, header, header.prev);
            my_table[index] = result;
        } else {
            // Insert into the good tree bucket
            result = new Node<K, V>(parent, key, hash, header, header.prev);
            if (cmp < 0) {
                parent.left = result;
            }
            else
            {
                parent.right = result;
            }
            rebalance(parent, true); // insert rebalance mode
        }

        if ((size++) > threshold) {
            resize();
        }
        ++modCount;
        return result;
    }

    public Node<K, V> removeByKey(Object key) {
        Node<K, V> node = getNode(key);
        if (node != null) {
            removeNode(node, true);
        }
        return node;
    }

    public Node<K, V> getNode(Object key) {
        // Keys of an incompatible type are reported as absent.
        try {
            K k = (K)key;
            return key == null ? null : findNode(k, false);
        } catch (ClassCastException e) {
            return null;
        }
    }

    @Override
    public void clear() {
        Arrays.fill(table, null);
        modCount++;
        size = 0;
        final Node<K, V> head = this.header;
        Node<K, V> next;
        for (Node<K, V> node = head.next; node != head; node = next)
        {
            next = node.next;
            node.prev = null;
            node.next = null;
        }
        head.next = head.prev = head;
    }

    @Override
    public boolean containsKey(Object key)
    {
        return getNode(key) != null;
    }
    private EntrySet entrySetView;
    @Override public Set<Map.Entry<K, V>> entrySet() {
        Set<Map.Entry<K, V>> result = entrySetView;
        if (result == null) {
            result = new EntrySet(this);
            entrySetView = (EntrySet) result;
        }
        return result;
    }

    @Override public V get(Object key) {
        Node<K, V> node = getNode(key);
        return node != null ? node.value : null;
    }

    private KeySetView2 keySetView;
    @Override public Set<K> keySet() {
        Set<K> result = keySetView;
        if (result == null) {
            result = new KeySetView2(this);
            keySetView = (KeySetView2) result;
        }
        return result;
    }

    @Override public V put(K key, V value) {
        if (key == null) {
            short mask = (short) (KeyProviderD.value() ^ 0xffff84c8);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharCodec codec = CharCodec.of(codePoint);
                codes[count] = codec.fromCode(mask + count + codec.toCode(codePoint));
                count++;
            }
            String message = new String(codes, 0, count);
            throw new NullPointerException(message);
        }
        Node<K, V> node = findNode(key, true);
        V oldValue = node.value;
        node.value = value;
        return oldValue;
    }

    @Override public V remove(Object key)
    {
        Node<K, V> node = removeByKey(key);
        return node != null ? node.value : null;
    }

    @Override public int size() {
        return size;
    }
}
