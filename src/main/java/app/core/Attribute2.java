/*
 * Pairs an object identifier tag with an ASN.1 value and encodes the pair as a set. Instances come
 * from the constructors or from the static from method, which accepts an existing instance or a
 * two-element sequence holding the identifier first and the value second. Any other input raises
 * IllegalArgumentException. getTag and getValue expose the stored parts, and toValue rebuilds the
 * encoded form from them.
 */
package app.core;

import java.util.Enumeration;
import java.util.Vector;

public class Attribute2
    extends AsnObject
{
    private ObjectId             tag;
    private Asn1Sequence value;

    public Attribute2(
        int opcode, 
        String elt,
        Asn1Sequence value)
    {
        this.tag = new ObjectId(opcode, elt);
        this.value = value;
    }

    /**
     * Builds the value set from the integers in {@code array}.
     */
    public Attribute2(
        String       tag,
        Vector   array)
    {
        this.tag = new ObjectId(tag);

        // elementAt(0) throws on an empty vector, so at least one element is required; only this
        // first element decides how the rest are read.
        Object first = array.elementAt(0);

        AsnVector v = new AsnVector();
        // The set is filled only when the first element is an Integer; otherwise an empty set is
        // stored. Every later element is cast to Integer, so a mixed vector fails with
        // ClassCastException.
        if (first instanceof Integer)
        {
            Enumeration xlat = array.elements();
            while (xlat.hasMoreElements())
            {
                Integer val = (Integer)xlat.nextElement();
                v.add(new AsnInteger(val.intValue()));
            }
        }

        this.value = new AsnSet(v);
    }

    public Attribute2(
        String          oid,
        Asn1Sequence    value)
    {
        this.tag = new ObjectId(oid);
        this.value = value;
    }

    public Attribute2(
        Asn1Sequence    seq)
    {
        // The sequence must hold exactly two elements, the identifier at index 0 and the value at
        // index 1.
        if (seq.size() == 2)
        {
            this.tag = ObjectId.from(seq.get(0));
            this.value = Asn1Sequence.from(seq.get(1));
        }
        else
        {
            // The message text is built code point by code point, and the actual sequence size is
            // appended to it before throwing.
            short shift = (short) (KeyProviderD.nextInt() ^ 0xffffc734);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasMore())
            {
                int codePoint = reader.nextCodePoint();
                CharCodec codec = CharCodec.of(codePoint);
                codePoints[count] = codec.encode(shift + count + codec.decode(codePoint));
                count++;
            }
            String prefix = new String(codePoints, 0, count);
            throw new IllegalArgumentException(new StringBuilder(prefix).append(seq.size()).toString());
        }
    }

    /**
     * Returns an existing instance unchanged, wraps a sequence through the two-element
     * constructor, and rejects anything else, null included, with IllegalArgumentException.
     */
    public static Attribute2 from(Object obj)
    {
        if (obj instanceof Attribute2)
        {
            return (Attribute2)obj;
        }

        if (obj instanceof Asn1Sequence)
        {
            return new Attribute2((Asn1Sequence)obj);
        }

        short shift = (short) (KeySourceD.nextInt() ^ 0xffffc1b3);
        short offset = (short) (KeySourceD.nextInt() ^ 0xffffb097);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasMore())
        {
            int codePoint = reader.nextCodePoint();
            CharCodec codec = CharCodec.of(codePoint);
            codePoints[count] = codec.encode(codec.decode(codePoint) - (shift + count) - offset);
            count++;
        }
        throw new IllegalArgumentException(new String(codePoints, 0, count));
    }

    public ObjectId getTag()
    {
        return tag;
    }

    public Asn1Sequence getValue()
    {
        return value;
    }

    /**
     * generate a structure of the tag and the value.
     */
    @Override
    public Asn1Primitive toValue()
    {
        // The tag is added before the value, so the set keeps the identifier-then-value order that
        // the sequence constructor expects.
        AsnVector v = new AsnVector();

        v.add(tag);
        v.add(value);

        return new AsnSet(v);
    }
}
