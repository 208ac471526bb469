/*
 * Models an ASN.1 structure with up to two optional tagged values, tag 0 and then tag 1, followed
 * by one sequence of elements. getInstance turns an Asn1Sequence into an instance through the
 * private parsing constructor. toValue writes the fields back in that same order, and getElements
 * converts the stored entries through Element.getInstance. The public constructor takes the fields
 * directly and stores the elements as an AsnSet.
 */
package app.core;

import java.util.Enumeration;

/**
 * ASN.1 structure with two optional tagged fields followed by a sequence of elements.
 */
public class ContextSequence
    extends AsnObject
{
    private IpAddress               optionalTag0;
    private Identifier               optionalTag1;
    private Asn1Sequence sequence;

    public ContextSequence(IpAddress optionalTag0, Identifier optionalTag1, Element[] elements)
    {
        this.optionalTag0 = optionalTag0;
        this.optionalTag1 = optionalTag1;
        this.sequence = new AsnSet(elements);
    }

    private ContextSequence(Asn1Sequence seq)
    {
        // More than three entries are rejected, and the count is added to the message.
        if (seq.size() > 3)
        {
            final short key = (short) (KeySourceD.nextInt() ^ 0xffffc207);
            final int[] dKey = new int["".length()];
            int i = 0;
            final CodePointReader r = new CodePointReader("");
            while (r.hasNext()) {
                int c = r.next();
                final CharDecoder d = CharDecoder.forCodePoint(c);
                dKey[i] = d.transform(key + i + d.shiftFor(c));
            	++i;
            }
            throw new IllegalArgumentException(
                    new StringBuilder(new String(dKey, 0, i)).append(seq.size()).toString());
        }

        Enumeration e = seq.objects();
        AlgorithmParams3 object = (AlgorithmParams3)e.nextElement();
        final String badTagMessage = StringDecoder.decodeAlternate("", (short) (KeyProvider.nextInt() ^ 0x29ea), (short) (KeyProvider.nextInt() ^ 0x7170));

        // A leading tagged entry may carry tag 0 or tag 1; any other number is rejected, and the
        // number is appended to the message.
        if (object instanceof TaggedInput)
        {
            final TaggedInput t = (TaggedInput)object;
            switch (t.tagNumber())
            {
            case 0:
            	this.optionalTag0 = IpAddress.fromTagged(t, true);
                break;
            case 1:
            	this.optionalTag1 = Identifier.fromTagged(t, true);
                break;
            default:
                throw new IllegalArgumentException(new StringBuilder(badTagMessage).append(t.tagNumber()).toString());
            }
            object = (AlgorithmParams3)e.nextElement();
        }

        // A second tagged entry must carry tag 1, so [0]a, [1]b, seq is accepted while [1]b, [0]a,
        // seq fails here.
        if (object instanceof TaggedInput)
        {
            final TaggedInput t = (TaggedInput)object;

            if (t.tagNumber() != 1)
                throw new IllegalArgumentException(new StringBuilder(badTagMessage).append(t.tagNumber()).toString());

            this.optionalTag1 = Identifier.fromTagged(t, true);
            object = (AlgorithmParams3)e.nextElement();
        }

        // The entry after the optional tags becomes the sequence; any entry after it is rejected,
        // and its class is named in the message.
        this.sequence = Asn1Sequence.fromObject(object);

        if (e.hasMoreElements())
        {
            final short key = (short) (KeyProvider.nextInt() ^ 0x6a4f);
            final short key2 = (short) (KeyProvider.nextInt() ^ 0x3fa);
            final int[] dKey = new int["".length()];
            int i = 0;
            final CodePointReader r = new CodePointReader("");
            while (r.hasNext()) {
                int c = r.next();
                final CharDecoder d = CharDecoder.forCodePoint(c);
                dKey[i] = d.transform(key + i + d.shiftFor(c) + key2);
            	++i;
            }
            
            throw new IllegalArgumentException(new StringBuilder(new String(dKey, 0, i)).append(e.nextElement().getClass()).toString());
        }
    }

    public static ContextSequence getInstance(
        Object obj)
    {
        // Null and existing instances are returned unchanged; only an Asn1Sequence is parsed, and
        // any other type fails with its class name.
        if (obj instanceof ContextSequence || obj == null)
        {
            return (ContextSequence)obj;
        }

        if (obj instanceof Asn1Sequence)
        {
            return new ContextSequence((Asn1Sequence)obj);
        }
        throw new IllegalArgumentException(
            new StringBuilder(StringDecoder.decode("", (short) (SeedKeys.nextInt() ^ 0x494a), (short) (SeedKeys.nextInt() ^ 0x4151))).append(obj.getClass().getName()).toString());
    }

    
    public IpAddress getOptionalTag0()
    {
        return optionalTag0;
    }

    
    public Identifier getOptionalTag1()
    {
        return optionalTag1;
    }

    @Override
    public Asn1Primitive toValue()
    {
        AsnVector v = new AsnVector();

        // Optional fields are written only when non-null, tag 0 before tag 1 and both before the
        // sequence, matching the order the parser expects.
        if (optionalTag0 != null)
        {
            v.add(new TaggedElement(true, 0, optionalTag0));
        }

        if (optionalTag1 != null)
        {
            v.add(new TaggedElement(true, 1, optionalTag1));
        }

        v.add(sequence);

        return new AsnSet(v);
    }

    public Element[] getElements()
    {
        // A new array is built on each call, sized from the stored sequence.
        Element[] elements = new Element[sequence.size()];

        int count = 0;
        Enumeration e = sequence.objects();
        while (e.hasMoreElements())
        {
            elements[count++] = Element.getInstance(e.nextElement());
        }

        return elements;
    }
}
