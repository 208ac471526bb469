/*
 * Holds a key and a value as ASN.1 values, built from a sequence of exactly two elements or given
 * directly, and writes them back as a set containing key then value. from returns an existing
 * TypePair unchanged, builds one from a sequence, and throws IllegalArgumentException naming the
 * class for any other type; a null argument reaches getClass and throws NullPointerException.
 */
package app.core;

public class TypePair extends AsnObject {
    public AsnValue key;
    public AsnValue value;

    public TypePair(Asn1Sequence seq) {
        // Element 0 becomes the key and element 1 the value; a sequence of three elements is
        // rejected with the message followed by 3.
        if (seq.size() == 2) {
            key = AsnValue.of(seq.get(0));
            value = AsnValue.of(seq.get(1));
        } else {
            short shift = (short) (KeyProvider3.mask() ^ 0x37AF);
            int[] codes = new int["".length()];
            CodePointCursor cursor = new CodePointCursor("");
            int length = 0;
            while (cursor.hasNext()) {
                int codePoint = cursor.next();
                CharCodec codec = CharCodec.of(codePoint);
                // The message is built by lowering each codec value by three times the shift plus
                // the index, then the sequence size is appended to it.
                codes[length] = codec.fromValue(codec.toValue(codePoint) - (shift + shift + shift + length));
                length++;
            }
            String message = new String(codes, 0, length);
            throw new IllegalArgumentException(message + seq.size());
        }
    }

    public TypePair(AsnValue key, AsnValue value) {
        this.key = key;
        this.value = value;
    }

    public static TypePair from(Object o) {
        // The same instance is returned, so changes to its public fields are seen by every holder.
        if (o instanceof TypePair)
            return (TypePair) o;

        if (o instanceof Asn1Sequence) {
            Asn1Sequence seq = (Asn1Sequence) o;
            return new TypePair(seq);
        }

        short shift = (short) (KeyProvider2.seed() ^ 0xFFFFC5A2);
        int[] codes = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int length = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharCodec codec = CharCodec.of(codePoint);
            // This message raises each codec value by twice the shift plus the index before the
            // class name is appended.
            codes[length] = codec.fromValue(shift + shift + length + codec.toValue(codePoint));
            length++;
        }
        String message = new String(codes, 0, length);
        throw new IllegalArgumentException(message + o.getClass().getName());
    }

    public AsnValue getKey() {
        return key;
    }

    @Override
    public Asn1Primitive toProtocol() {
        AsnVector vector = new AsnVector();

        // The add order sets the element order, key first and value second, matching what the
        // sequence constructor reads back.
        vector.add(key);
        vector.add(value);

        return new AsnSet(vector);
    }

    public AsnValue getValue() {
        return value;
    }
}
