/*
 * Holds an optional tagged collection of algorithm items and a mandatory body of tagged items.
 * Parsing reads an explicitly tagged first element only when the sequence has more than one
 * element. Building from arrays turns each array into a set, and the getters decode the stored
 * elements back into item arrays.
 */
package app.core;

/**
 * ASN.1 structure of an optional tagged set followed by a body set.
 */
public class TaggedPair2
    extends AsnObject
{
  private Asn1Sequence          tagged;
  private Asn1Sequence           body;

  public static TaggedPair2 getInstance(
      Object o)
  {
    // Only an existing instance or a sequence is accepted; any other object ends in the exception
    // below.
    if (o instanceof TaggedPair2)
    {
      return (TaggedPair2)o;
    }
    else if (o instanceof Asn1Sequence)
    {
      return new TaggedPair2((Asn1Sequence)o);
    }

    // The exception message is built from a key and an offset derived from SeedStore, and the
    // rejected object's class name is appended to it.
    short key = (short) (SeedStore.value() ^ 0x4ee0);
    short offset = (short) (SeedStore.value() ^ 0x74f3);
    int[] codes = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext())
    {
      int codePoint = reader.next();
      CharMapper mapper = CharMapper.of(codePoint);
      codes[count] = mapper.fromValue(key + count + mapper.toValue(codePoint) + offset);
      count++;
    }
    throw new IllegalArgumentException(new String(codes, 0, count) + o.getClass().getName());
  }

  private TaggedPair2(
      Asn1Sequence seq)
  {
    int index = 0;

    // With two or more elements, the first must be a TaggedInput, read with explicit tagging. For
    // example, size 2 gives tagged from index 0 and body from index 1, while size 1 gives only the
    // body from index 0.
    if (seq.size() > 1)
    {
      tagged = Asn1Sequence.getTagged(
          (TaggedInput)seq.getObjectAt(index++), true);
    }
    body = Asn1Sequence.getInstance(seq.getObjectAt(index));
  }

  public TaggedPair2(
      AlgorithmItem[]     tagged,
      TaggedItem[]      body)
  {
    //
    // add the tagged 
    //
    if (body != null && tagged != null)
    {
      // The tagged set is built only when both arrays are non-null. A null tagged array leaves the
      // field null, so getTaggedItems returns null and toValue omits that part.
      AsnVector    v = new AsnVector();

      for (int i = 0; i < tagged.length; i++)
      {
        v.add(tagged[i]);
      }
      this.tagged = new AsnSet(v);
    }

    //
    // add the body
    //
    if (body == null)
    {
      // A null body is rejected with a message built from a key and an offset derived from
      // SeedCounter.
      short key = (short) (SeedCounter.value() ^ 0xffffa72a);
      short offset = (short) (SeedCounter.value() ^ 0xffffe069);
      int[] codes = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int count = 0;
      while (reader.hasNext())
      {
        int codePoint = reader.next();
        CharMapper mapper = CharMapper.of(codePoint);
        codes[count] = mapper.fromValue(mapper.toValue(codePoint) - (key + count) + offset);
        count++;
      }
      throw new IllegalArgumentException(new String(codes, 0, count));
    }

    AsnVector     v = new AsnVector();

    for (int i = 0; i < body.length; i++)
    {
      v.add(body[i]);
    }
    
    this.body = new AsnSet(v);
  }

  public TaggedItem[] getBodyItems()
  {
    // A new array is filled on each call by decoding every body element, so changing the returned
    // array does not change the body.
    TaggedItem[]        tmp = new TaggedItem[body.size()];

    for (int i = 0; i != tmp.length; i++)
    {
      tmp[i] = TaggedItem.getInstance(body.getObjectAt(i));
    }
    
    return tmp;
  }

  public AlgorithmItem[] getTaggedItems()
  {
    // Null, not an empty array, signals that the tagged set is absent.
    if (tagged == null)
    {
      return null;
    }

    AlgorithmItem[]            tmp = new AlgorithmItem[tagged.size()];

    for (int i = 0; i != tmp.length; i++)
    {
      tmp[i] = AlgorithmItem.getInstance(tagged.getObjectAt(i));
    }
    
    return tmp;
  }

  /**
   * Encodes the tagged set as [1], if present, followed by the body.
   */
  @Override
  public Asn1Primitive toValue()
  {
    AsnVector  v = new AsnVector();

    if (tagged != null)
    {
      // Explicit tag 1 wraps the optional part; the parser tells it apart from the body by the
      // element count.
      v.add(new TaggedElement(true, 1, tagged));
    }

    v.add(body);

    return new AsnSet(v);
  }
}
