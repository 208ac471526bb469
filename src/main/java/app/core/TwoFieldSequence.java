/*
 * Models a two-element ASN.1 structure: a NamePattern followed by an ApplicationTag. getInstance
 * returns an existing instance unchanged. Any other non-null object is parsed as a sequence, and
 * null is rejected. toValue writes both fields back out in the same order.
 */
package app.core;

public class TwoFieldSequence
        extends AsnObject
{
    private NamePattern first;
    private ApplicationTag second;

    private TwoFieldSequence(Asn1Sequence seq)
    {
        // Only exactly two elements are accepted; the message includes the actual size.
        if (seq.size() != 2)
        {
            throw new IllegalArgumentException(StringDecoder.decode("", (short) (KeySourceD.key() ^ 0xffffba99)) + seq.size());
        }

        // Position matters: element 0 is always read as the NamePattern and element 1 as the
        // ApplicationTag.
        this.first = NamePattern.from(seq.getObjectAt(0));
        this.second = ApplicationTag.from(seq.getObjectAt(1));
    }

    public TwoFieldSequence(NamePattern first, ApplicationTag second)
    {
        this.first = first;
        this.second = second;
    }

    public static TwoFieldSequence getInstance(Object obj)
    {
        if (obj instanceof TwoFieldSequence)
        {
            return (TwoFieldSequence)obj;
        }
        else if (obj != null)
        {
            return new TwoFieldSequence(Asn1Sequence.getInstance(obj));
        }

        // Reached only for null input.
        throw new IllegalArgumentException(StringDecoder.unmask("", (short) (KeySeed.key() ^ 0x270)));
    }

    @Override
    public Asn1Primitive toValue()
    {
        // Adds first and then second, matching the order that parsing expects.
        AsnVector f = new AsnVector();
        f.add(this.first);
        f.add(this.second);

        return new AsnSet(f);
    }

    public NamePattern getFirst()
    {
        return first;
    }

    public ApplicationTag getSecond()
    {
        return second;
    }
}
