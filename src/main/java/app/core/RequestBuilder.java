/*
 * Collects attributes, then builds a signed request. The issuer, subject and attributes form a
 * request info, and its encoding is written to the output stream from the options. The signature
 * is then taken from those options. The add methods return the builder so calls can chain, and
 * attributes added after build are not included.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Builds a request from the issuer, the subject and any added attributes.
 */
public class RequestBuilder
{
  private Signer issuer;
  private DecodingParams     subject;
  /**
   * Attributes in insertion order; a type added twice is kept twice.
   */
  private List entries = new ArrayList();

  public RequestBuilder(
    Signer  issuer,
    DecodingParams    subject)
  {
    this.issuer = issuer;
    this.subject = subject;
  }

  public RequestBuilder addAttributes(
    AttributeType type,
    AsnObject[] values)
  {
    entries.add(new Attribute(type, new ValueSet(values)));

    return this;
  }
  public RequestBuilder addAttribute(
    AttributeType type,
    AsnObject value)
  {
    entries.add(new Attribute(type, new ValueSet(value)));

    return this;
  }

  public SignedRequest build(
    RequestOptions   requestOptions)
  {
    CertRequestInfo requestInfo;

    // With no attributes, null is passed rather than an empty set.
    if (!entries.isEmpty())
    {
      AsnVector v = new AsnVector();

      for (Iterator it = entries.iterator(); it.hasNext();)
      {
        v.add(Attribute.getInstance(it.next()));
      }
      requestInfo = new CertRequestInfo(issuer, subject,
                new ValueSet(v));
    }
    else
    {
      requestInfo = new CertRequestInfo(issuer, subject, null);
    }

    try
    {
      // The encoding is written and the stream closed before getSignature is read, so the
      // signature is requested only after all bytes are written.
      OutputStream sOut = requestOptions.getOutputStream();

      sOut.write(requestInfo.getEncoded());

      sOut.close();

      return new SignedRequest(
                new SignedRequestData(requestInfo,
                        requestOptions.getAlgorithm(),
                        new AsnTaggedOptional(requestOptions.getSignature())));
    }
    catch (IOException e)
    {
      // An IOException from writing or closing becomes an unchecked IllegalStateException, so
      // build declares no checked exception.
      throw new IllegalStateException(StringDecoder.Text("", (short) (KeyProvider4.key() ^ 0xffff9eab)));
    }
  }
}
