/*
 * Customises a to-string style so collections print as arrays, and values that are neither Strings
 * nor annotation types are rendered recursively through ToStringRenderer with this same style.
 */
package app.core;

import java.util.Collection;

public class CollectionAwareToStringStyle extends AbstractToStringStyle {
    /**
     * Returning true includes every class, so appendInternal takes the recursive branch for any
     * value that is neither a String nor an annotation type.
     */
    public boolean isTypeIncluded(Class<?> type) {
        return true;
    }
    private static final long serialVersionUID = 1;

    @Override
    public void appendDetail(StringBuffer buffer, String fieldName, Collection<?> col) {
        appendFieldStart(buffer, col);
        appendFieldEnd(buffer, col);
        appendDetailArray(buffer, fieldName, col.toArray());
    }

    @Override
    public void appendInternal(StringBuffer buffer, String fieldName, Object value) {
        // A null value would throw NullPointerException here at getClass.
        Class<?> c = value.getClass();
        if (!AnnotationScanner.isAnnotationType(c) && !String.class.equals(c)
                && isTypeIncluded(c)) {
            buffer.append(ToStringRenderer.render(value, this));
        } else {
            super.appendInternal(buffer, fieldName, value);
        }
    }
}
