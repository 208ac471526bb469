/*
 * Wraps an Asn1Sequence of Sink elements. The public constructors put one element or an array into
 * an AsnSet. getInstance reuses an existing instance or wraps a raw Asn1Sequence. toValue returns
 * the wrapped sequence itself, and toArray turns each stored element back into a Sink through
 * Sink.getInstance.
 */
package app.core;

public class GeneralSequence
    extends AsnObject
{
    private Asn1Sequence   elements;

    private GeneralSequence(
        Asn1Sequence elements)
    {

        this.elements = elements;
    }

    /**
     * create a sequence containing one object
     */
    public GeneralSequence(
        Sink   element)
    {

        this.elements = new AsnSet(element);
    }

    public GeneralSequence(
        Sink[]    elementsArray)
    {
        AsnVector  v = new AsnVector();

        // Elements keep array order; an empty array gives an empty set.
        for (int i = 0; i != elementsArray.length; i++)
        {
            v.add(elementsArray[i]);
        }

        this.elements = new AsnSet(v);
    }

    public static GeneralSequence getInstance(
            Object  obj)
    {
        // Returns the same object, not a copy. A null argument passes both checks and fails with
        // NullPointerException at obj.getClass().
        if (obj instanceof GeneralSequence)
        {
            return (GeneralSequence)obj;
        }

        if (obj instanceof Asn1Sequence)
        {
            return new GeneralSequence((Asn1Sequence)obj);
        }
        throw new IllegalArgumentException(StringDecoder.Text(
                "",
                (short) (KeyProviderD.nextLong() ^ 0xffff9250))
                + obj.getClass().getName()
        );
    }

    @Override
    public Asn1Primitive toValue()
    {
        return elements;
    }

    public Sink[] toArray()
    {
        Sink[]  values = new Sink[elements.size()];

        for (int i = 0; i != values.length; i++)
        {
            values[i] = Sink.getInstance(elements.getObjectAt(i));
        }

        return values;
    }
}
