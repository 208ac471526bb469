/*
 * Orders objects by keys taken from them with a NameResolver, using the keys' own compareTo.
 */
package app.core;

import java.util.Comparator;

/**
 * 排序比较器。
 * 用于比较对象并排序
 */
public class NaturalOrderComparator2 implements Comparator {

    private final NameResolver keyExtractor;

    @Deprecated
    public NaturalOrderComparator2() {
        this.keyExtractor = null;
    }

    public NaturalOrderComparator2(NameResolver keyExtractor) {
        this.keyExtractor = keyExtractor;
    }

    @Override
    public int compare(Object o1, Object o2) {
        int result = 0;
        try {
            // Both extracted keys must be Comparable; otherwise the cast throws a
            // ClassCastException, which the catch below does not handle.
            Comparable x = (Comparable) keyExtractor.apply(o1);
            Comparable y = (Comparable) keyExtractor.apply(o2);
            result = x.compareTo(y);
        } catch (CheckedException ignored) {

        }
        return result;
    }
}
