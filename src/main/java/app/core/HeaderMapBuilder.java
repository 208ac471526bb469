/*
 * Produces attribute tables for a CertificateStore. Each build copies a base table and adds
 * algorithm, signing-time and signature entries only where the base lacks them, taking the
 * algorithm and signature values from the parameters map.
 */
package app.core;

import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

public class HeaderMapBuilder implements HeaderBuilder
{
  private final Hashtable headers;

  public HeaderMapBuilder() { this.headers = new Hashtable(); }

  public HeaderMapBuilder(CertificateStore baseTable)
  {
    this.headers = baseTable != null ?
      baseTable.toHashtable() :
      new Hashtable();
  }

  @Override
  public CertificateStore build(Map parameters)
  {
    return new CertificateStore(buildHeaders(parameters));
  }

  public Hashtable buildHeaders(Map parameters)
  {
    // Cloning keeps the base table unchanged across builds. Hashtable.clone is shallow, so the
    // entries themselves are shared with the base.
    Hashtable table = (Hashtable) headers.clone();

    // The algorithm entry is added only when the map holds a non-null value under its key;
    // otherwise the table has no algorithm entry.
    if (!table.containsKey(AttributeKeys.ALGORITHM))
    {
      AlgorithmIdentifier value = (AlgorithmIdentifier) parameters.get(TextDecoder.decodeSingle("", (short) (SeedTable.value() ^ 0x5d43)));
      if (value != null)
      {
        PairSequence2 attr = new PairSequence2(AttributeKeys.ALGORITHM, new ValueSet(value));
        table.put(attr.getFirst(), attr);
      }
    }
 
    if (!table.containsKey(AttributeKeys.SIGNING_TIME))
    {
      // The signing time is the moment of this build unless the base table already supplies one.
      Date signingTime = new Date();
      PairSequence2 attr = new PairSequence2(AttributeKeys.SIGNING_TIME, new ValueSet(new AsnTime(signingTime)));
      table.put(attr.getFirst(), attr);
    }

    if (!table.containsKey(AttributeKeys.SIGNATURE))
    {
      // The signature entry is added whenever the base lacks it, whatever the map holds under its
      // key.
      byte[] signature = (byte[]) parameters.get(TextDecoder.decodeMasked("", (short) (SeedTable.value() ^ 0x2d30)));
      PairSequence2 attr = new PairSequence2(AttributeKeys.SIGNATURE, new ValueSet(new BufferedStreamReader(signature)));
      table.put(attr.getFirst(), attr);
    }

    return table;
  }
}
