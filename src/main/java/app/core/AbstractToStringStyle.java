/*
 * Builds an object's text in a StringBuffer in steps. appendStart writes the class name, the
 * identity hash and the opening text, each append writes one field followed by the separator, and
 * appendEnd drops the last separator and closes. appendValue sends collections, maps and each
 * array type to its own overridable method. Primitive arrays are boxed element by element, and all
 * arrays end in appendDetailArray, which recurses through appendValue. The flags and texts are
 * instance state changed by the setters, so changing a shared style affects every later call.
 */
package app.core;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * How an object's toString is laid out: "ClassName@hash[field=value,field=value]" by default. Subclasses change
 * the texts around fields and arrays, whether class names and identity hash codes show, and how values print.
 */
public abstract class AbstractToStringStyle implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The style without class name and identity hash code: "[field=value,field=value]". */
    public static final AbstractToStringStyle NO_CLASS_NAME_STYLE = new BaseSettings();

    /**
     * The defaults give the full class name, an identity hash, full detail for collections, maps
     * and arrays, and arrays written as {a,b}.
     */
    private boolean useClassName = true;
    private boolean useShortClassName;
    private boolean useIdentityHashCode = true;
    private boolean defaultFullDetail = true;
    private boolean arrayContentDetail = true;
    private String contentStart = "[";
    private String contentEnd = "]";
    private String fieldNameValueSeparator = "=";
    private String fieldSeparator = ",";
    private String arrayStart = "{";
    private String arraySeparator = ",";
    private String arrayEnd = "}";
    private String nullText = "<null>";

    /** Appends the class name, identity hash code and content start of {@code object}. */
    public void appendStart(StringBuffer buffer, Object object) {
        // A null object writes nothing at all, not even the opening text, while appendEnd still
        // writes the closing text.
        if (object != null) {
            appendFieldStart(buffer, object);
            appendFieldEnd(buffer, object);
            buffer.append(contentStart);
        }
    }

    /** Drops the separator after the last field and appends the content end. */
    public void appendEnd(StringBuffer buffer, Object object) {
        // For example, after append(buffer, "a", 1) and append(buffer, "b", null) the buffer ends
        // in "a=1,b=<null>,". The trailing comma is cut and "]" is added. With an empty separator
        // sepLength is 0 and nothing is cut.
        int length = buffer.length();
        int sepLength = fieldSeparator.length();
        if (length >= sepLength && buffer.substring(length - sepLength).equals(fieldSeparator)) {
            buffer.setLength(length - sepLength);
        }
        buffer.append(contentEnd);
    }

    /** Appends one field: its name, its value (or the null text) and the field separator. */
    public void append(StringBuffer buffer, String fieldName, Object value) {
        // A null or empty field name writes the value alone, with no name-value separator.
        if (fieldName != null && !fieldName.isEmpty()) {
            buffer.append(fieldName).append(fieldNameValueSeparator);
        }
        if (value == null) {
            buffer.append(nullText);
        } else {
            appendValue(buffer, fieldName, value);
        }
        // The separator is written after every field, and appendEnd removes the last one.
        buffer.append(fieldSeparator);
    }

    /** Appends a non-null value: collections and arrays by their own rules, anything else by {@link #appendInternal}. */
    public void appendValue(StringBuffer buffer, String fieldName, Object value) {
        // Without full detail, a collection, map or array of any type prints only its size, such
        // as <size=3>. Other values print normally.
        if (!defaultFullDetail && (value instanceof Collection || value instanceof Map || value.getClass().isArray())) {
            int size = value instanceof Collection ? ((Collection<?>) value).size()
                    : value instanceof Map ? ((Map<?, ?>) value).size() : Array.getLength(value);
            buffer.append("<size=").append(size).append('>');
        } else if (value instanceof Collection) {
            appendDetail(buffer, fieldName, (Collection<?>) value);
        } else if (value instanceof Map) {
            // A map is not a Collection, so it prints through the Object overload, that is,
            // through its own toString.
            appendDetail(buffer, fieldName, (Object) value);
        } else if (value instanceof long[]) {
            appendLongArray(buffer, fieldName, (long[]) value);
        } else if (value instanceof int[]) {
            appendIntArray(buffer, fieldName, (int[]) value);
        } else if (value instanceof short[]) {
            appendShortArray(buffer, fieldName, (short[]) value);
        } else if (value instanceof byte[]) {
            appendByteArray(buffer, fieldName, (byte[]) value);
        } else if (value instanceof char[]) {
            appendCharArray(buffer, fieldName, (char[]) value);
        } else if (value instanceof double[]) {
            appendDoubleArray(buffer, fieldName, (double[]) value);
        } else if (value instanceof float[]) {
            appendFloatArray(buffer, fieldName, (float[]) value);
        } else if (value instanceof boolean[]) {
            appendBooleanArray(buffer, fieldName, (boolean[]) value);
        } else if (value.getClass().isArray()) {
            // All eight primitive array types are caught above, so any array left has object
            // components and the Object[] cast holds.
            appendObjectArray(buffer, fieldName, (Object[]) value);
        } else {
            appendInternal(buffer, fieldName, value);
        }
    }

    /** Appends a value that is no collection or array. */
    public void appendInternal(StringBuffer buffer, String fieldName, Object value) {
        appendDetail(buffer, fieldName, value);
    }

    public void appendDetail(StringBuffer buffer, String fieldName, Object value) {
        buffer.append(value);
    }

    public void appendDetail(StringBuffer buffer, String fieldName, Collection<?> collection) {
        buffer.append(collection);
    }

    /** Appends the class name of {@code object} when class names are used. */
    public void appendFieldStart(StringBuffer buffer, Object object) {
        if (useClassName && object != null) {
            buffer.append(useShortClassName ? annotationLabel(object.getClass()) : object.getClass().getName());
        }
    }

    /** Appends '@' and the identity hash code of {@code object} after its class name, when both are used. */
    public void appendFieldEnd(StringBuffer buffer, Object object) {
        // The hash shows only together with the class name, so turning off class names also hides
        // it.
        if (useClassName && useIdentityHashCode && object != null) {
            buffer.append('@').append(Integer.toHexString(System.identityHashCode(object)));
        }
    }

    /** The short name of a class, as shown when short class names are used. */
    public String annotationLabel(Class<?> type) {
        String name = type.getName();
        // Drops the package and turns nested-class markers into dots, so java.util.Map$Entry
        // becomes Map.Entry. A class in no package keeps its whole name because lastIndexOf gives
        // -1.
        return name.substring(name.lastIndexOf('.') + 1).replace('$', '.');
    }

    /** Appends an array of any component type. */
    public void appendArray(StringBuffer buffer, String fieldName, Object array) {
        appendAnyArray(buffer, fieldName, array);
    }

    private void appendAnyArray(StringBuffer buffer, String fieldName, Object array) {
        // Copies the elements through reflection, boxing primitives, so every array type shares
        // the layout of appendDetailArray. For example, an int[] {1, 2} prints as {1,2}.
        int length = Array.getLength(array);
        Object[] items = new Object[length];
        for (int i = 0; i < length; i++) {
            items[i] = Array.get(array, i);
        }
        appendDetailArray(buffer, fieldName, items);
    }

    /** Appends the items between the array start and end, each by {@link #appendValue}. */
    public void appendDetailArray(StringBuffer buffer, String fieldName, Object[] array) {
        // This flag is checked here, so it applies to arrays passed straight to appendArray as
        // well as to arrays reached through appendValue.
        if (!arrayContentDetail) {
            buffer.append("<size=").append(array.length).append('>');
            return;
        }
        buffer.append(arrayStart);
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                buffer.append(arraySeparator);
            }
            // Null elements print as the null text. Other elements go back through appendValue, so
            // a nested int array prints as {{1,2},{3}} by default.
            if (array[i] == null) {
                buffer.append(nullText);
            } else {
                appendValue(buffer, fieldName, array[i]);
            }
        }
        buffer.append(arrayEnd);
    }

    public void appendObjectArray(StringBuffer buffer, String fieldName, Object[] array) {
        appendDetailArray(buffer, fieldName, array);
    }

    public void appendLongArray(StringBuffer buffer, String fieldName, long[] array) {
        appendAnyArray(buffer, fieldName, array);
    }

    public void appendIntArray(StringBuffer buffer, String fieldName, int[] array) {
        appendAnyArray(buffer, fieldName, array);
    }

    public void appendShortArray(StringBuffer buffer, String fieldName, short[] array) {
        appendAnyArray(buffer, fieldName, array);
    }

    public void appendByteArray(StringBuffer buffer, String fieldName, byte[] array) {
        appendAnyArray(buffer, fieldName, array);
    }

    public void appendCharArray(StringBuffer buffer, String fieldName, char[] array) {
        appendAnyArray(buffer, fieldName, array);
    }

    public void appendDoubleArray(StringBuffer buffer, String fieldName, double[] array) {
        appendAnyArray(buffer, fieldName, array);
    }

    public void appendFloatArray(StringBuffer buffer, String fieldName, float[] array) {
        appendAnyArray(buffer, fieldName, array);
    }

    public void appendBooleanArray(StringBuffer buffer, String fieldName, boolean[] array) {
        appendAnyArray(buffer, fieldName, array);
    }

    public void setUseClassName(boolean useClassName) {
        this.useClassName = useClassName;
    }

    public void setUseShortClassName(boolean useShortClassName) {
        this.useShortClassName = useShortClassName;
    }

    public void setUseIdentityHashCode(boolean useIdentityHashCode) {
        this.useIdentityHashCode = useIdentityHashCode;
    }

    public void setDefaultFullDetail(boolean defaultFullDetail) {
        this.defaultFullDetail = defaultFullDetail;
    }

    public void setArrayContentDetail(boolean arrayContentDetail) {
        this.arrayContentDetail = arrayContentDetail;
    }

    public void setContentStart(String contentStart) {
        // A null text is stored as empty, so later appends never write "null".
        this.contentStart = contentStart == null ? "" : contentStart;
    }

    public void setContentEnd(String contentEnd) {
        this.contentEnd = contentEnd == null ? "" : contentEnd;
    }

    public void setFieldSeparator(String fieldSeparator) {
        // Without this, appendEnd would fail on fieldSeparator.length(). An empty separator makes
        // it cut nothing.
        this.fieldSeparator = fieldSeparator == null ? "" : fieldSeparator;
    }

    public void setArrayStart(String arrayStart) {
        this.arrayStart = arrayStart == null ? "" : arrayStart;
    }

    public void setArraySeparator(String arraySeparator) {
        this.arraySeparator = arraySeparator == null ? "" : arraySeparator;
    }

    public void setArrayEnd(String arrayEnd) {
        this.arrayEnd = arrayEnd == null ? "" : arrayEnd;
    }
}
