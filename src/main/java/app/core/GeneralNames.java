/*
 * ASN.1 wrapper around a sequence of GeneralName entries. of accepts an existing instance or a raw
 * Asn1Sequence, the public constructors build a set from one name or an array of names, and
 * toNameArray converts each stored element back through GeneralName.of. toPrimitive returns the
 * stored sequence object itself.
 */
package app.core;

public class GeneralNames extends AsnObject {
    private Asn1Sequence names;
    private GeneralNames(Asn1Sequence names) {
        this.names = names;
    }

    public static GeneralNames of(Object o) {
        if (o instanceof GeneralNames) {
            // An existing instance is returned unchanged, so passing the result of of back into of
            // gives the same object.
            return (GeneralNames) o;
        }

        if (o instanceof Asn1Sequence) {
            return new GeneralNames((Asn1Sequence) o);
        }

        // Any other type ends in IllegalArgumentException with the class name appended to the
        // message; a null argument instead throws NullPointerException at getClass.
        short key = (short) (KeyProvider2.getKey() ^ 0xffffbdc9);
        int[] chars = new int["".length()];
        CharIterator iterator = new CharIterator("");
        int length = 0;
        while (iterator.hasNext()) {
            int codePoint = iterator.next();
            CharCodec codec = CharCodec.of(codePoint);
            chars[length] = codec.fromValue(key + length + codec.toValue(codePoint));
            length++;
        }
        throw new IllegalArgumentException(new String(chars, 0, length) + o.getClass().getName());
    }

    public GeneralNames(
            GeneralName    name)
    {
        this.names = new AsnSet(name);
    }

    public GeneralNames(
            GeneralName[]  names)
    {
        AsnVector v = new AsnVector();

        // Names are added in array order, and an empty array yields an empty set.
        for (int i = 0; i < names.length; i++) {
            v.add(names[i]);
        }

        this.names = new AsnSet(v);
    }

    public GeneralName[] toNameArray() {
        // The array length is fixed from size() before the loop, giving one entry per stored
        // element.
        GeneralName[] result = new GeneralName[names.size()];

        for (int i = 0; i != result.length; i++)
        {
            result[i] = GeneralName.of(names.getObjectAt(i));
        }

        return result;
    }

    @Override
    public Asn1Primitive toPrimitive() {
        return names;
    }
}
