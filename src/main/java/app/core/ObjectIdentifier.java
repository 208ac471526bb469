/*
 * Builds object identifiers from a dotted id string or raw contents, converts other objects into
 * this type, and derives child identifiers.
 */
package app.core;

/**
 * OBJECT IDENTIFIER as read from a DER stream; the parser makes these.
 */
public class ObjectIdentifier extends AlgorithmIdentifier {

    public ObjectIdentifier(String identifier) {
        super(identifier);
    }

    public ObjectIdentifier(byte[] contents) {
        super(contents);
    }

    /**
     * Null and existing instances pass through; anything else is converted by
     * AttributeType.getInstance, and a new instance is built from its dotted id string.
     */
    public static ObjectIdentifier getInstance(Object obj) {
        if (obj == null || obj instanceof ObjectIdentifier) {
            return (ObjectIdentifier) obj;
        }
        return new ObjectIdentifier(AttributeType.getInstance(obj).getId());
    }

    /**
     * Reads the identifier through AlgorithmIdentifier.getInstance, then converts it to this type.
     */
    public static ObjectIdentifier getInstanceTagged(TaggedInput tagged, boolean explicit) {
        return getInstance(AlgorithmIdentifier.getInstance(tagged, explicit));
    }

    /**
     * Appends a child arc, so id 1.2 with branchId 3 gives 1.2.3.
     */
    @Override
    public ObjectIdentifier branch(String branchId) {
        return new ObjectIdentifier(getId() + "." + branchId);
    }
}
