/*
 * Decodes an ASN.1 sequence holding an algorithm identifier followed by an inner sequence that
 * holds parameters and a public-key value. It also encodes them back. The constructor reads
 * elements by position, so the element order is fixed.
 */
package app.core;

import java.util.Enumeration;

public class DhPublicKeyInfo
    extends NamePattern
    implements AlgorithmOids
{
  private AlgorithmIdentifier algorithm;
  private Parameters parameters;
  private PublicKeyValue publicKey;

  public DhPublicKeyInfo(Asn1Sequence sequence)
  {
    super(sequence);
    Enumeration en = sequence.getObjects();

    // Each element is cast without a check, so input of another shape fails with a
    // ClassCastException or a NoSuchElementException.
    algorithm = (AlgorithmIdentifier)(en.nextElement());
    Enumeration e = ((Asn1Sequence)(en.nextElement())).getObjects();
    Asn1Sequence s = (Asn1Sequence)e.nextElement();

    // If the first element equals PARAMETERS_OID, only the second element is parsed through
    // ParamUtil; otherwise the whole sequence goes to Parameters.
    if (s.getObjectAt(0).equals(PARAMETERS_OID))
    {
      parameters = new Parameters(PARAMETERS_OID, ParamUtil.getInstance(s.getObjectAt(1)));
    }
    else
    {
      parameters = new Parameters(s);
    }

    publicKey = new PublicKeyValue(
      (Asn1Sequence)e.nextElement());
  }

  @Override
  public AlgorithmIdentifier getPattern()
  {
    return algorithm;
  }

  @Override
  public Asn1Primitive toPrimitive()
  {
    AsnVector v1 = new AsnVector();
    AsnVector v2 = new AsnVector();

    // The algorithm comes first, then parameters and the key, matching the order the constructor
    // reads.
    v1.add(algorithm);

    v2.add(parameters);
    v2.add(publicKey);

    v1.add(new AsnSet(v2));

    return new AsnSet(v1);
  }

  public Parameters getParameters()
  {
    return parameters;
  }

  public PublicKeyValue getPublicKey()
  {
    return publicKey;
  }
}
