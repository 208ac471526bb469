/*
 * Adapts a Signature to an OutputStream so that bytes written through any stream API feed
 * signature.update, and sign returns the result once writing ends. Each write overload turns a
 * SignatureException into an IOException that carries the original as its cause, because
 * OutputStream methods may only throw IOException.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;
import java.security.Signature;
import java.security.SignatureException;

public class SignatureOutputStream2 extends OutputStream
{
  private Signature signature;
  public final SignatureBuilder holder;

  public SignatureOutputStream2(SignatureBuilder builder, Signature signature)
  {
    this.holder = builder;
    this.signature = signature;
  }

  /**
   * Signature.sign resets the signature object, so a second call signs only the bytes written
   * since the first.
   */
  public byte[] sign() throws SignatureException { return signature.sign(); }

  @Override
  public void write(int b) throws IOException
  {
    try
    {
      // Only the low 8 bits of b are used, as OutputStream.write(int) specifies.
      signature.update((byte)b);
    }
    catch (SignatureException ex)
    {
      // The message prefix is built code point by code point from a SeedRegister-derived key, and
      // the exception's own message is appended to it.
      short key = (short) (SeedRegister.value() ^ 0xffffb97b);
      int[] codes = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int count = 0;
      while (reader.hasNext())
      {
        int codePoint = reader.next();
        CharMapper mapper = CharMapper.of(codePoint);
        codes[count] = mapper.fromValue(key + count + mapper.toValue(codePoint));
        count++;
      }
      throw new IOExceptionWithCause(new String(codes, 0, count) + ex.getMessage(), ex);
    }
  }

  @Override
  public void write(byte[] b) throws IOException
  {
    try
    {
      // Overridden so a whole array goes to update in one call instead of the default byte-by-byte
      // path through write(int).
      signature.update(b);
    }
    catch (SignatureException ex)
    {
      throw new IOExceptionWithCause(TextDecoder.decodeMirrored("", (short) (SeedCounter.value() ^ 0xffffcb62), (short) (SeedCounter.value() ^ 0xffff99a3)) + ex.getMessage(), ex);
    }
  }

  @Override
  public void write(byte[] b, int off, int len) throws IOException
  {
    try
    {
      // off and len are passed straight through. Signature.update rejects an invalid range with
      // IllegalArgumentException, which is not caught here.
      signature.update(b, off, len);
    }
    catch (SignatureException ex)
    {
      short key = (short) (SeedCounter.value() ^ 0xfffffb3f);
      int[] codes = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int count = 0;
      while (reader.hasNext())
      {
        int codePoint = reader.next();
        CharMapper mapper = CharMapper.of(codePoint);
        codes[count] = mapper.fromValue(mapper.toValue(codePoint) - (key + key + key + count));
        count++;
      }
      throw new IOExceptionWithCause(new String(codes, 0, count) + ex.getMessage(), ex);
    }
  }
}
