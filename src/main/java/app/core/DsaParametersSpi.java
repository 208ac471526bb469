/*
 * Holds DSA domain parameters (p, q, g) for the platform's AlgorithmParameters machinery, either
 * from a DSAParameterSpec or by parsing DER bytes into a parameter structure. Encoding writes the
 * same three values back out as DER. The format-taking variants accept ASN.1 format names, and for
 * init one more name built at run time, then share the format-free methods. An engineInit call
 * must precede encoding or spec lookup, since both read params.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.DSAParameterSpec;
import java.security.spec.InvalidParameterSpecException;

public class DsaParametersSpi 
  extends AbstractAlgorithmParameters
{

  public DSAParameterSpec params;

  @Override
  public byte[] engineGetEncoded()
  {
    ByteArrayOutputStream bOut = new ByteArrayOutputStream();
    Asn1OutputStream der = new Asn1OutputStream(bOut);
    // The values go in p, q, g order, the same order the byte-parsing init reads them back.
    DsaParameterStruct dsaStruct = new DsaParameterStruct(params.getP(), params.getQ(), params.getG());

    try
    {
      der.writeObject(dsaStruct);
      der.close();
    }
    catch (IOException e)
    {
      // An IOException from writing to the in-memory stream is rethrown unchecked, because this
      // method declares no checked exceptions.
      throw new RuntimeException(StringCodec.decodeMessage("", (short) (KeySourceD.nextValue() ^ 0xffffced9),
          (short) (KeySourceD.nextValue() ^ 0xffff9a8e)));
    }

    return bOut.toByteArray();
  }

  @Override
  public byte[] engineGetEncoded(
      String  format)
  {
    // Only ASN.1 format names produce bytes; any other name returns null instead of throwing.
    if (this.isASN1Format(format))
    {
      return engineGetEncoded();
    }

    return null;
  }

  @Override
  public void engineInit(
      AlgorithmParameterSpec  paramSpec)
    throws InvalidParameterSpecException
  {
    // A null spec also fails here, because instanceof is false for null.
    if (!(paramSpec instanceof DSAParameterSpec))
    {
      throw new InvalidParameterSpecException(StringCodec.Text("", (short) (KeyProvider.nextInt() ^ 9344)));
    }

    params = (DSAParameterSpec)paramSpec;
  }

  @Override
  public void engineInit(
      byte[]  params)
    throws IOException
  {
    // The message is built before parsing so that both catch branches report the same text.
    String invalidParameterSpecException = StringCodec.decodeString("", (short) (KeySourceD.nextValue() ^ 0xffffbde5));
    DerStream dIn = new DerStream(params);

    try
    {
      // A top-level object that is not a sequence fails this cast; both cast and index errors
      // during parsing surface as IOException.
      DsaParameterStruct dsaStruct = new DsaParameterStruct((Asn1Sequence)dIn.readObject());
      this.params = new DSAParameterSpec(dsaStruct.getP(), dsaStruct.getQ(),
          dsaStruct.getG());
    }
    catch (ClassCastException e)
    {
      throw new IOException(invalidParameterSpecException);
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      throw new IOException(invalidParameterSpecException);
    }
  }

  @Override
  public void engineInit(
      byte[]  params,
      String  format)
    throws IOException
  {
    // ASN.1 names skip the check and go straight to parsing; any other name must equal the built
    // alternative, ignoring case.
    if (!this.isASN1Format(format))
    {
      // the other accepted format name is decoded from a shifted string
      short key = (short) (KeyProvider.nextInt() ^ 0x3869);
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int count = 0;
      while (reader.hasNext())
      {
        int codePoint = reader.next();
        CharShifter shifter = CharShifter.of(codePoint);
        // Each character is shifted down by key plus its index, so the shift grows by one per
        // position.
        codePoints[count] = shifter.fromOrdinal(shifter.toOrdinal(codePoint) - (key + count));
        count++;
      }
      if (!format.equalsIgnoreCase(new String(codePoints, 0, count)))
      {
        short offset = (short) (KeySourceD.nextValue() ^ 0xffffaa06);
        short shift = (short) (KeySourceD.nextValue() ^ 0xfffff426);
        int[] messageCodePoints = new int["".length()];
        CodePointReader messageReader = new CodePointReader("");
        int messageLength = 0;
        while (messageReader.hasNext())
        {
          int codePoint = messageReader.next();
          CharShifter shifter = CharShifter.of(codePoint);
          messageCodePoints[messageLength] = shifter.fromOrdinal(offset + messageLength + shifter.toOrdinal(codePoint) - shift);
          messageLength++;
        }
        // The rejected format name is appended to the built message.
        throw new IOException(new String(messageCodePoints, 0, messageLength) + format);
      }
    }
    this.engineInit(params);
  }

  @Override
  public String engineToString()
  {
    return StringCodec.decodeName("", (short) (KeyProvider.nextInt() ^ 0xb0a));
  }

  @Override
  public AlgorithmParameterSpec resolveParameterSpec(
          Class paramSpec)
          throws InvalidParameterSpecException
  {
    // Class identity is compared, so subclasses of DSAParameterSpec do not match; params is
    // returned as stored.
    if( paramSpec == DSAParameterSpec.class)
      return params;
    short key = (short) (KeySourceD.nextValue() ^ 0xffffab83);
    int[] codePoints = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext())
    {
      int codePoint = reader.next();
      CharShifter shifter = CharShifter.of(codePoint);
      // Unlike the format check, this shift adds key plus index.
      codePoints[count] = shifter.fromOrdinal(key + count + shifter.toOrdinal(codePoint));
      count++;
    }
    throw new InvalidParameterSpecException(new String(codePoints, 0, count));
  }
}
