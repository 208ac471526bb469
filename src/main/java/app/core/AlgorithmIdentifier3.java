/*
 * Models an ASN.1 structure holding an integer identifier, an algorithm object identifier and
 * optional parameters. Instances are built either directly from those parts or by parsing a
 * sequence through getInstance. toValue writes the same fields back out in the same order and
 * leaves out the parameters when they are absent.
 */
package app.core;

public class AlgorithmIdentifier3
    extends AsnObject
{
  private ASN1Integer             identifier;
  private ObjectIdentifier        algorithm;
  private AlgorithmParameters     parameters;

  public static AlgorithmIdentifier3 getInstance(
      Object                obj)
  {
    // Returns an existing instance unchanged, parses any other non-null object as a sequence, and
    // returns null for null input.
    if (obj instanceof AlgorithmIdentifier3)
    {
      return (AlgorithmIdentifier3)obj;
    }
    else if (obj != null)
    {
      return new AlgorithmIdentifier3(Asn1Sequence.getInstance(obj));
    }

    return null;
  }

  public AlgorithmIdentifier3(
      int version,
      ObjectIdentifier    algorithm,
      AlgorithmParameters parameters)
  {
    this(new ASN1Integer(version), algorithm, parameters);
  }


  public AlgorithmIdentifier3(
      ASN1Integer         identifier,
      ObjectIdentifier    algorithm,
      AlgorithmParameters parameters)
  {
    this.identifier = identifier;
    this.algorithm = algorithm;
    this.parameters = parameters;
  }

  /**
   * Reads the identifier at position 0 and the algorithm at position 1. Only a third element is
   * taken as parameters, and any later elements are not read.
   */
  private AlgorithmIdentifier3(
      Asn1Sequence  seq)
  {
    this.identifier = ASN1Integer.getInstance(seq.getObjectAt(0));

    this.algorithm = ObjectIdentifier.getInstance(seq.getObjectAt(1));

    // parameters are optional
    if (seq.size() > 2)
    {
      this.parameters =
          AlgorithmParameters.getInstance(seq.getObjectAt(2));
    }
  }

  public AlgorithmParameters getParameters()
  {
    return parameters;
  }

  /**
   * Encodes the identifier and algorithm, followed by the parameters if present.
   */
  @Override
  public Asn1Primitive toValue()
  {
    AsnVector     v = new AsnVector();

    v.add(identifier);  // mandatory

    v.add(algorithm);   // mandatory

    if (parameters != null)
    {
      v.add(parameters);
    }

    return new AsnSet(v);
  }

  public ASN1Integer getIdentifier() {
    return identifier;
  }

  public ObjectIdentifier getAlgorithm() {
    return algorithm;
  }

}
