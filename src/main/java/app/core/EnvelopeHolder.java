/*
 * Holds a version-3 ASN.1 structure made of a mandatory part and an optional part. It is built
 * either directly or by parsing a sequence, and it encodes back as a DER sequence in the same
 * order.
 */
package app.core;

public class EnvelopeHolder
extends AsnObject
implements AlgorithmOids
{
  private MandatoryPart mandatory;
  private OptionalPart optional = null;

  public EnvelopeHolder( MandatoryPart data, OptionalPart opt )
  {
    this.mandatory = data;
    this.optional = opt;
  }

  public EnvelopeHolder( Asn1Sequence seq )
  {
    // Element 0 must be an integer equal to 3; a non-integer there fails the cast instead.
    if( ((AsnInteger)seq.getObjectAt(0)).getValue().intValue() == 3 )
    {
      mandatory = MandatoryPart.of( seq.getObjectAt(1) );
      // The optional part is read only when the sequence has exactly three elements; with four or
      // more, nothing past the mandatory part is read.
      if( seq.size() == 3 )
      {
        optional = OptionalPart.of( seq.getObjectAt(2) );
      }
    }
    else
    {
      // Any other version is rejected with an IllegalArgumentException whose message is built here
      // from a key value.
      short errorKey = (short)(SeedKeys.nextInt()^0x161);
      int[] errorChars = new int["".length()];
      CodePointCursor errorCursor = new CodePointCursor("");
      int errorLen = 0;
      while( errorCursor.hasNext() )
      {
        int cp = errorCursor.next();
        CharShifter shifter = CharShifter.of( cp );
        errorChars[errorLen] = shifter.fromCode( shifter.toCode( cp ) - (errorKey + errorLen) );
        errorLen++;
      }
      throw new IllegalArgumentException( new String( errorChars, 0, errorLen ) );
    }
  }

  @Override
  public Asn1Primitive toValue() {
    AsnVector v = new AsnVector();

    v.add( new AsnInteger(3) );
    v.add( mandatory );
    // Left out when null, which mirrors the three-element check in the parsing constructor.
    if( optional != null )
    {
      v.add( optional );
    }

    return new DerSequence(v);
  }

  public OptionalPart getOptional() {
    return optional;
  }

  public MandatoryPart getMandatory() {
    return mandatory;
  }
}
