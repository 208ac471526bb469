/*
 * Holds a two-element ASN.1 structure made of a tagged algorithm object and an integer. It is
 * built from a parsed sequence or from raw bytes and an int, and toValue encodes it back.
 */
package app.core;

import java.math.BigInteger;

public class KeyStructure extends AsnObject {

    public ApplicationTag algorithm;

    public ASN1Integer keyValue;

    public KeyStructure(Asn1Sequence sequence) {
        // Element 0 must be an ApplicationTag and element 1 an ASN1Integer, or the casts throw
        // ClassCastException.
        algorithm = (ApplicationTag) sequence.getObjectAt(0);
        keyValue = (ASN1Integer) sequence.getObjectAt(1);
    }

    public KeyStructure(byte[] algorithm, int keyValue) {
        this.algorithm = new SettingsFrame(algorithm);
        this.keyValue = new ASN1Integer(keyValue);
    }

    public static KeyStructure getInstance(Object obj) {
        if (obj instanceof KeyStructure) {
            return ((KeyStructure) obj);
        }
        if (obj instanceof Asn1Sequence) {
            return new KeyStructure((Asn1Sequence) obj);
        }
        // Any other argument is rejected with its class name appended to the message; a null
        // argument fails at getClass with a NullPointerException.
        throw new IllegalArgumentException(new StringBuilder(StringDecoder.unscramble("",
                (short) (SeedKeys.nextKey() ^ 0x7c90))).append(obj.getClass().getName()).toString());
    }

    public BigInteger getModulus() {
        return keyValue.getValue();
    }

    @Override
    public Asn1Primitive toValue() {
        // The two elements are written in the order they are read, but they are wrapped as a set
        // rather than a sequence.
        AsnVector sequence = new AsnVector();
        sequence.add(algorithm);
        sequence.add(keyValue);
        return new AsnSet(sequence);
    }

    public byte[] getKeyBytes() {
        return algorithm.getContent();
    }

}
