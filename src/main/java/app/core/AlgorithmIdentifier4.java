/*
 * Wraps a two-element ASN.1 sequence as an algorithm attribute plus re-parsed parameters, and
 * writes them back out as a set. getInstance passes existing instances through, rejects null, and
 * otherwise hands a sequence to the private constructor, which checks the element count before
 * reading both fields.
 */
package app.core;

import java.io.IOException;

public class AlgorithmIdentifier4 extends  AsnObject
{

    public static AlgorithmIdentifier4 getInstance(Object obj) {
        if (obj instanceof AlgorithmIdentifier4) {
            return (AlgorithmIdentifier4) obj;
        } else if (obj == null) {
            throw new IllegalArgumentException(StringDecoder.decodeSpan("",
                    (short) (XorKey.value() ^ 0x7e19), (short) (XorKey.value() ^ 0x597e)));
        }
        return new AlgorithmIdentifier4(Asn1Sequence.getInstance(obj));
    }

    private AttributeType algorithm;
    private AsnObject2 parameters;

    private AlgorithmIdentifier4(Asn1Sequence seq)
    {

        if (seq.size() == 2)
        {
            // The first element must be an AlgorithmIdentifier; an element of any other type fails
            // here with a ClassCastException.
            this.algorithm = new  AttributeType((( AlgorithmIdentifier) seq.getObjectAt(0)).getAlgorithm());
            try {
                // Re-encoding the second element and parsing those bytes gives a separate
                // AsnObject2; an IOException at this step becomes an unchecked
                // IllegalStateException.
                this.parameters =    AsnObject2.fromBytes(seq.getObjectAt(1).getEncoding().encodeSafe());
            } catch (IOException e) {
                throw new IllegalStateException();
            }

        }
        else
        {
            // decode the error message prefix
            short _k = (short) (XorSeed.value() ^ 0x6d77);
            final String _t = "";
            int[] _s = new int[_t.length()];
            CodePointIterator _it = new CodePointIterator(_t);
            int _l = 0;
            while (_it.hasNext())
            {
                final int _c = _it.nextCodePoint();
                CharDecoder _r = CharDecoder.forCodePoint(_c);
                _s[_l] = _r.transform(_r.shiftFor(_c) - (_k + _k + _l));
                _l++;
            }
            String _m = new String(_s, 0, _l);
            // The message ends with the actual element count, so a three-element sequence appends
            // 3.
            throw new IllegalArgumentException(_m + seq.size());
        }
    }

    @Override
    public Asn1Primitive toValue() {

        AsnVector vector = new AsnVector();
        vector.add(algorithm);
        vector.add(parameters);
        return new AsnSet(vector);

    }

    public AttributeType getAlgorithm() {
        return algorithm;
    }

    public AsnObject2 getParameters() {
        return parameters;
    }
}
