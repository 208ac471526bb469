/*
 * Holds an identifier plus optional parameters and converts between that form and an ASN.1
 * sequence: from and the sequence constructor parse, and toValue rebuilds the sequence with the
 * parameters under explicit tag 0, so parsing toValue's output gives the same fields back.
 */
package app.core;

/**
 * Sequence of a key followed by optional parameters, which are
 * explicitly tagged with tag number 0.
 */
public class KeyedSequence
    extends AsnObject
    implements OidConstants
{
    private AlgorithmParams3 parameters;
    private AttributeType key;

    public static KeyedSequence from(Object obj)
    {
      // A null argument returns null, and an existing instance is returned unchanged.
      if (obj == null || obj instanceof KeyedSequence)
      {
        return (KeyedSequence)obj;
      }

      if (obj instanceof Asn1Sequence)
      {
        return new KeyedSequence((Asn1Sequence)obj);
      }

      throw new IllegalArgumentException(StringDecoder.decodeText("", (short)(KeySourceD.key() ^ 0xFFFFAFF8)) + obj.getClass().getName());
    }

    public KeyedSequence(
        AttributeType key,
        AlgorithmParams3  parameters)
    {
        this.key = key;
        this.parameters = parameters;
    }

    public KeyedSequence(Asn1Sequence seq)
    {
        // Only one- or two-element sequences are accepted; a three-element sequence, for example,
        // is rejected with its size, 3, appended to the message.
        if (seq.size() < 1 || seq.size() > 2) {
          short key = (short)(KeyProvider.key() ^ 0x6787);
          short offset = (short)(KeyProvider.key() ^ 0x2914);
          int[] codes = new int["".length()];
          CharCursor cursor = new CharCursor("");
          int count = 0;
          while (cursor.hasNext())
          {
              int ch = cursor.next();
              CharMapper mapper = CharMapper.of(ch);
              codes[count] = mapper.fromCode(mapper.toCode(ch) - (key + count) - offset);
              count++;
          }
          throw new IllegalArgumentException(new String(codes, 0, count) + seq.size());
        }

        // The first element is cast directly, so an element of another type fails with
        // ClassCastException.
        key = (AttributeType)seq.getObjectAt(0);

        if (seq.size() > 1) {
          TaggedInput taggedObject = (TaggedInput)seq.getObjectAt(1);

          // The second element is taken only when it is explicitly tagged with number 0; any other
          // tagging is rejected rather than ignored.
          if (taggedObject.isExplicit() && taggedObject.getTagNo() == 0)
          {
              parameters = taggedObject.getObject();
          }
          else
          {
              throw new IllegalArgumentException(StringDecoder.decode("", (short)(KeyProvider.key() ^ 0x5AF0)));
          }
        }
    }


    public AttributeType getKey()
    {
        return key;
    }

    @Override
    public Asn1Primitive toValue()
    {
        AsnVector v = new AsnVector();

        v.add(key);

        // Absent parameters are left out entirely, giving a one-element sequence.
        if (parameters != null)
        {
            v.add(new TaggedElement(0, parameters));
        }

        return new VectorSequence(v);
    }

    public AlgorithmParams3  getParameters()
    {
        return parameters;
    }
}
