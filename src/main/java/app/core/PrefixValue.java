/*
 * A DER string value holding UTF-8 bytes, built either from text or from raw contents.
 */
package app.core;

import java.nio.charset.StandardCharsets;

/**
 * UTF8String (tag 12): text in UTF-8.
 */
public class PrefixValue extends DerRawValue {

    public PrefixValue(String text) {
        super(0x0c, text.getBytes(StandardCharsets.UTF_8));
    }

    public PrefixValue(byte[] contents) {
        super(0x0c, contents);
    }

    /**
     * Null is returned as is, and a wrapper whose toPrimitive is a PrefixValue is unwrapped. Any
     * other object throws IllegalArgumentException naming its class.
     */
    public static PrefixValue getInstance(Object obj) {
        if (obj == null || obj instanceof PrefixValue) {
            return (PrefixValue) obj;
        }
        if (obj instanceof AlgorithmParams3 && ((AlgorithmParams3) obj).toPrimitive() instanceof PrefixValue) {
            return (PrefixValue) ((AlgorithmParams3) obj).toPrimitive();
        }
        throw new IllegalArgumentException(obj.getClass().getName());
    }
}
