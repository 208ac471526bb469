/*
 * HTTP request whose URI can be set from a string and whose method name is computed by getMethod.
 */
package app.core;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

/**
 * HTTP request that encloses an entity.
 */
public final class EntityRequest extends HttpEntityEnclosingRequestBase
{
  public EntityRequest() { super(); }

  public EntityRequest(final String uri)
  {
    super();
    // URI.create throws IllegalArgumentException for a malformed string, so this constructor does
    // too.
    setURI(URI.create(uri));
  }

  @Override
  public final String getMethod()
  {
    // The method name is recomputed on every call from a fixed string, shifting each code point by
    // twice a SeedTable-derived key plus its index.
    short key = (short) (SeedTable.value() ^ 0xfa1);
    int[] codes = new int[". 4$*".length()];
    CodePointReader reader = new CodePointReader(". 4$*");
    int count = 0;
    while (reader.hasNext())
    {
      int codePoint = reader.next();
      CharMapper mapper = CharMapper.of(codePoint);
      codes[count] = mapper.fromValue(mapper.toValue(codePoint) - (key + key + count));
      count++;
    }
    return new String(codes, 0, count);
  }
}
