/*
 * Gives value semantics to any three-value holder: subclasses supply the getters, and equals,
 * hashCode and toString are built from them.
 */
package app.core;

import java.io.Serializable;
import java.util.Objects;

/** Three values: first, second and third. */
public abstract class Triple2<L, M, R> implements Serializable {

    public abstract L getFirst();

    public abstract M getSecond();

    public abstract R getThird();

    @Override
    public boolean equals(Object obj) {
        // Any two Triple2 instances are equal when all three values match under Objects.equals,
        // even if their subclasses differ; null matches null.
        if (!(obj instanceof Triple2)) {
            return false;
        }
        Triple2<?, ?, ?> other = (Triple2<?, ?, ?>) obj;
        return Objects.equals(getFirst(), other.getFirst()) && Objects.equals(getSecond(), other.getSecond())
                && Objects.equals(getThird(), other.getThird());
    }

    @Override
    public int hashCode() {
        // Uses the XOR of the three hashes, so reordering the values keeps the hash; for example,
        // Integer triples (1,2,3) and (3,2,1) both give 0.
        return Objects.hashCode(getFirst()) ^ Objects.hashCode(getSecond()) ^ Objects.hashCode(getThird());
    }

    @Override
    public String toString() {
        return "(" + getFirst() + "," + getSecond() + "," + getThird() + ")";
    }
}
