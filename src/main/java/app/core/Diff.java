/*
 * Holds two compared objects and the list of their differing fields, gives read-only iteration
 * over that list and renders it as text in a to-string style. The list passed in is kept, not
 * copied, so later changes to it show up here.
 */
package app.core;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** The differences between two objects, one {@link TypedKey} a differing field, as built by {@link ComparisonBuilder}. */
public class Diff implements Iterable<TypedKey<?>> {

    private final Object lhs;
    private final Object rhs;
    private final List<TypedKey<?>> diffs;
    private final AbstractToStringStyle style;

    public Diff(Object lhs, Object rhs, List<TypedKey<?>> diffs, AbstractToStringStyle style) {
        // Null objects or a null list fail at once; a null style falls back to the no-class-name
        // style.
        if (lhs == null || rhs == null || diffs == null) {
            throw new IllegalArgumentException("Objects and list of differences must not be null");
        }
        this.lhs = lhs;
        this.rhs = rhs;
        this.diffs = diffs;
        this.style = style == null ? AbstractToStringStyle.NO_CLASS_NAME_STYLE : style;
    }

    public List<TypedKey<?>> getDiffs() {
        // A read-only view, so callers cannot change the differences; iterator uses the same view.
        return Collections.unmodifiableList(diffs);
    }

    @Override
    public Iterator<TypedKey<?>> iterator() {
        return getDiffs().iterator();
    }

    /** "[field=left,...] differs from [field=right,...]" in the style, or "" when nothing differs. */
    @Override
    public String toString() {
        if (diffs.isEmpty()) {
            return "";
        }
        StringBuffer left = new StringBuffer();
        StringBuffer right = new StringBuffer();
        style.appendStart(left, lhs);
        style.appendStart(right, rhs);
        // Each difference adds its field name with the left value to one side and with the right
        // value to the other, so both sides list the fields in the same order.
        for (TypedKey<?> diff : diffs) {
            style.append(left, diff.getKey2(), diff.getLeft());
            style.append(right, diff.getKey2(), diff.getRight());
        }
        style.appendEnd(left, lhs);
        style.appendEnd(right, rhs);
        return left + " differs from " + right;
    }
}
