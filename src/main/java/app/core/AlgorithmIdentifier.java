/*
 * Makes dotted object identifiers of this type from strings, encoded contents, other identifier
 * objects and tagged values, and derives child identifiers from them.
 */
package app.core;

/**
 * OBJECT IDENTIFIER naming an algorithm, extension or attribute.
 */
public class AlgorithmIdentifier extends AttributeType {

    public AlgorithmIdentifier(String identifier) {
        super(identifier);
    }

    protected AlgorithmIdentifier(byte[] contents) {
        super(contents);
    }

    public static AlgorithmIdentifier getInstance(Object obj) {
        if (obj == null || obj instanceof AlgorithmIdentifier) {
            return (AlgorithmIdentifier) obj;
        }
        return new AlgorithmIdentifier(AttributeType.getInstance(obj).getId());
    }

    public static AlgorithmIdentifier getInstance(TaggedInput tagged, boolean explicit) {
        Asn1Primitive o = tagged.getObject();
        if (explicit || o instanceof AttributeType) {
            return getInstance(o);
        }
        // An implicit tag holds the encoded identifier contents as octets.
        return new AlgorithmIdentifier(ApplicationTag.getInstance(o).getOctets());
    }

    @Override
    public AlgorithmIdentifier branch(String branchId) {
        // The child is the id plus a dot and the branch, so "1.2.840" with "113549" gives
        // "1.2.840.113549".
        return new AlgorithmIdentifier(getId() + "." + branchId);
    }
}
