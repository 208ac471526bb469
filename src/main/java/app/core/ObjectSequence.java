/*
 * Holds a list of AlgorithmPair elements, built either from an existing Vector or by converting
 * each entry of an ASN.1 sequence, and encodes them as an ASN.1 set.
 */
package app.core;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A set of AlgorithmPair elements.
 */
public class ObjectSequence
    extends AsnObject
{
    private Vector elements = new Vector();

    /**
     * Copies the given Vector's elements in order without converting them, so toValue depends on
     * their already being AlgorithmPair objects.
     */
    public ObjectSequence(
        Vector algorithms)
    {
        Enumeration e = algorithms.elements();

        while (e.hasMoreElements())
        {
            elements.addElement(e.nextElement());
        }
    }

    public ObjectSequence(
        Asn1Sequence sequence)
    {
        Enumeration e = sequence.getObjects();

        while (e.hasMoreElements())
        {
            // Each entry must itself be a sequence, which is then wrapped as an AlgorithmPair.
            Asn1Sequence alg = Asn1Sequence.getInstance(e.nextElement());

            elements.addElement(new AlgorithmPair(alg));
        }
    }

    public static ObjectSequence getInstance(
        Object o)
    {
        // Null is returned as null; a non-null argument that is neither an ObjectSequence nor a
        // sequence causes an IllegalArgumentException with its class name appended.
        if (o == null || o instanceof ObjectSequence)
        {
            return (ObjectSequence) o;
        }
        if (o instanceof Asn1Sequence)
        {
            return new ObjectSequence((Asn1Sequence) o);
        }

        short seed = (short) (KeyProviderD.nextKey() ^ 0xffff9432);
        int[] codePoints = new int["".length()];
        CodePointIterator iterator = new CodePointIterator("");
        int index = 0;
        while (iterator.hasNext())
        {
            int codePoint = iterator.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints[index] = decoder.transform(seed + seed + seed + index + decoder.shiftBase(codePoint));
            index++;
        }
        String TXT = new String(codePoints, 0, index);
        throw new IllegalArgumentException(TXT
                + o.getClass().getName());
    }

    /**
     * Returns the live backing Vector, so changes made through it change what toValue encodes.
     */
    public Vector getElements()
    {
        return elements;
    }

    /**
     * Encodes the elements as a set.
     */
    @Override
    public Asn1Primitive toValue()
    {
        AsnVector v = new AsnVector();
        for (Enumeration e = elements.elements(); e.hasMoreElements();)
        {
            v.add((AlgorithmPair)e.nextElement());
        }

        return new AsnSet(v);
    }
}
