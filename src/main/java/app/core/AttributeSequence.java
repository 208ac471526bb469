/*
 * Wraps an ASN.1 sequence whose entries are read as Attribute3 values, and returns that same
 * sequence as its encoded form.
 */
package app.core;

public class AttributeSequence
    extends AsnObject
{
    private Asn1Sequence sequence;

    private AttributeSequence(
        Asn1Sequence    sequence)
    {
        this.sequence = sequence;
    }

    /**
     * Returns the argument unchanged if it is already an AttributeSequence and wraps a raw
     * Asn1Sequence; any other argument causes an IllegalArgumentException that ends with the
     * argument's class name.
     */
    public static AttributeSequence getInstance(
        Object  obj)
    {
        if (obj instanceof AttributeSequence)
        {
            return (AttributeSequence)obj;
        }

        if (obj instanceof Asn1Sequence)
        {
            return new AttributeSequence((Asn1Sequence)obj);
        }

        String ASSERT_MESSAGE = StringDecoder.Text("", (short) (KeyProviderD.nextKey() ^ 0xffffa8cd));
        throw new IllegalArgumentException(
            new StringBuilder(ASSERT_MESSAGE)
                    .append(obj.getClass().getName())
                    .toString());
    }

    public Attribute3[] getAttributes()
    {
        // Every call converts the elements again, so each call returns a new array sized to the
        // sequence's current length.
        Attribute3[] attributes = new Attribute3[sequence.size()];

        for (int i = 0; i != attributes.length; i++)
        {
            attributes[i] = Attribute3.getInstance(sequence.getObjectAt(i));
        }

        return attributes;
    }

    @Override
    public Asn1Primitive toValue()
    {
        return sequence;
    }
}
