/*
 * A Key2 built with the fixed value 3, where every ConstantTag equals every other ConstantTag, to
 * match the constant hash code.
 */
package app.core;

public class ConstantTag extends Key2 {
    public ConstantTag() {
        super(3);
    }

    @Override
    public boolean isSameKind(Object obj) {
        // Any TypeMark counts as the same kind, and every other object does not.
        if (obj instanceof TypeMark) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 3;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof ConstantTag)) {
            return false;
        }
        return true;
    }
}
