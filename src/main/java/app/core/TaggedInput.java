/*
 * Base class for ASN.1 context-tagged values. It keeps the tag number, the explicit flag and the
 * wrapped value. getInstance turns loose input (an instance, an object whose encoding is one, or
 * raw bytes) into an instance. matches compares instances by tag, flags and wrapped primitive.
 * Subclasses supply the encoding in encodeTo.
 */
package app.core;

import java.io.IOException;

/**
 * An ASN.1 context-tagged value: tag number, explicit or implicit, and the value inside.
 */
public abstract class TaggedInput extends AsnObject2 {

    protected int tagNo;
    /**
     * Tagging is explicit unless the three-argument constructor says otherwise. empty stays false
     * unless a subclass sets it.
     */
    protected boolean explicit = true;
    protected boolean empty = false;
    protected AlgorithmParams3 obj;

    public TaggedInput(int tagNo, AlgorithmParams3 obj) {
        this(true, tagNo, obj);
    }

    public TaggedInput(boolean explicit, int tagNo, AlgorithmParams3 obj) {
        this.explicit = explicit;
        this.tagNo = tagNo;
        this.obj = obj;
    }

    public static TaggedInput getInstance(Object obj) {
        // A null argument passes through as null.
        if (obj == null || obj instanceof TaggedInput) {
            return (TaggedInput) obj;
        }
        if (obj instanceof AlgorithmParams3 && ((AlgorithmParams3) obj).getEncoding() instanceof TaggedInput) {
            return (TaggedInput) ((AlgorithmParams3) obj).getEncoding();
        }
        // Raw bytes are parsed with DerStream, and the parsed object goes through the same checks
        // again. A parse failure becomes an IllegalArgumentException that carries only the
        // message.
        if (obj instanceof byte[]) {
            try {
                return getInstance(new DerStream((byte[]) obj).readObject());
            } catch (IOException e) {
                throw new IllegalArgumentException(e.getMessage());
            }
        }
        throw new IllegalArgumentException(obj.getClass().getName());
    }

    public static TaggedInput getInstance(TaggedInput obj, boolean explicit) {
        // Only explicit tagging is handled, by converting the inner object; implicit tagging
        // always throws.
        if (explicit) {
            return getInstance(obj.getObject());
        }
        throw new IllegalArgumentException();
    }

    public static TaggedInput fromObject(Object obj) {
        return getInstance(obj);
    }

    public int getTagNo() {
        return tagNo;
    }

    public int tagNumber() {
        return tagNo;
    }

    public boolean isExplicit() {
        return explicit;
    }

    public boolean isEmpty() {
        return empty;
    }

    public Asn1Primitive getObject() {
        // The wrapped value is converted to its primitive form on every call; the result is null
        // when nothing is wrapped.
        return obj == null ? null : obj.toPrimitive();
    }

    public Asn1Primitive getBaseObject() {
        return getObject();
    }

    public abstract void encodeTo(Asn1OutputStream out) throws IOException;

    @Override
    public boolean matches(Asn1Primitive other) {
        if (!(other instanceof TaggedInput)) {
            return false;
        }
        TaggedInput t = (TaggedInput) other;
        // The tag number and both flags must agree before the wrapped values are compared.
        if (tagNo != t.tagNo || empty != t.empty || explicit != t.explicit) {
            return false;
        }
        if (obj == null) {
            return t.obj == null;
        }
        return t.obj != null && getObject().equals(t.getObject());
    }

    @Override
    public int hashCode() {
        int code = tagNo;
        // The hash leaves out both flags, so values that differ only in explicit or empty share a
        // hash.
        if (obj != null) {
            code ^= getObject().hashCode();
        }
        return code;
    }

    @Override
    public String toString() {
        return "[" + tagNo + "]" + obj;
    }
}
