package app.core;

import java.util.Enumeration;

/**
 * To-Be-Signed structure: version, signature, issuer, optional issuer unique id,
 * subject, validity and optional subject unique id.
 */
public class TbsStructure
    extends AsnObject {
  /**
   * Versionnumber of this AsnObject.
   */
  private AsnInteger version;
  /**
   * Signature algorithm.
   */
  private SignatureAlgorithm signature;
  /**
   * Issuer name.
   */
  private NamePattern issuer;
  /**
   * Optional issuer unique id, tagged 0.
   */
  private AsnTaggedObject issuerUniqueId;
  /**
   * Subject name.
   */
  private NamePattern subject;
  /**
   * Validity of this structure.
   */
  private ApplicationTag validity;
  /**
   * Optional subject unique id, tagged 1.
   */
  private AsnTaggedObject subjectUniqueId;

  /**
   * Constructor uses all elements in network-format.
   * @param version
   *          the version as integer.
   * @param signature
   *          the signature AsnObject parts.
   * @param issuer
   *          the issuer element as {@link NamePattern}
   * @param issuerUniqueIdValue
   *          the optional unique id of the issuer.
   * @param subject
   *          the subject element as {@link NamePattern}
   * @param validity validity of this structure.
   * @param subjectUniqueId
   *          the optional unique id of the subject.
   */
  public TbsStructure(AsnInteger version, SignatureAlgorithm signature,
      NamePattern issuer, AsnTaggedObject issuerUniqueIdValue, NamePattern subject, ApplicationTag validity,
      AsnTaggedObject subjectUniqueId) {
    this.version = version;
    this.signature = signature;
    this.issuer = issuer;
    this.issuerUniqueId = issuerUniqueIdValue;
    this.subject = subject;
    this.validity = validity;
    this.subjectUniqueId = subjectUniqueId;
  }

  /**
   * Constructor with the {@link Asn1Sequence}
   * @param sequence
   *          with the values of this Asn Object.
   */
  public TbsStructure(Asn1Sequence sequence) {
    Enumeration e = sequence.getObjects();

    version = (AsnInteger) e.nextElement();
    signature = SignatureAlgorithm.getInstance(e.nextElement());
    issuer = NamePattern.from(e.nextElement());

    // IssuerUniqueId optional.
    Object x = e.nextElement();
    if (x instanceof TaggedInput)
    {
      issuerUniqueId = AsnTaggedObject.getInstance((TaggedInput) x, false);
      x = e.nextElement();
    }
    subject = NamePattern.from(x);

    validity = ApplicationTag.getInstance(e.nextElement());
    if (e.hasMoreElements())
    {
      subjectUniqueId = AsnTaggedObject.getInstance((TaggedInput) e.nextElement(), false);
    }
    else
    {
      subjectUniqueId = null;
    }
  }

  public static TbsStructure getInstance(Object jLib) {
    if (jLib instanceof TbsStructure) {
      return (TbsStructure) jLib;
    } else if (jLib instanceof Asn1Sequence) {
      return new TbsStructure((Asn1Sequence) jLib);
    }

    short key = (short) (KeySeed.nextValue() ^ 0xffffb658);
    int[] codePoints = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharShifter shifter = CharShifter.of(codePoint);
      codePoints[count] = shifter.fromOrdinal(shifter.toOrdinal(codePoint) - (key + key + key + count));
      count++;
    }
    throw new IllegalArgumentException(new String(codePoints, 0, count)
        + jLib.getClass().getName());
  }

  public NamePattern getSubject() {
    return subject;
  }

  public NamePattern getIssuer() {
    return issuer;
  }

  public ApplicationTag getValidity() {
    return validity;
  }

  /**
   * Append all values.
   */
  @Override
  public Asn1Primitive toValue() {
    AsnVector vectors = new AsnVector();

    vectors.add(this.version);

    vectors.add(this.signature);

    vectors.add(this.issuer);

    if (this.issuerUniqueId != null) {
      vectors.add(new TaggedElement(false, 0, this.issuerUniqueId));
    }

    vectors.add(this.subject);

    vectors.add(this.validity);

    if (this.subjectUniqueId != null) {
      vectors.add(new TaggedElement(false, 1, this.subjectUniqueId));
    }

    return new AsnSet(vectors);
  }

  public AsnInteger getVersion() {
    return version;
  }

  public AsnTaggedObject getIssuerUniqueId() {
    return issuerUniqueId;
  }

  public SignatureAlgorithm getSignature() {
    return signature;
  }

  public AsnTaggedObject getSubjectUniqueId() {
    return subjectUniqueId;
  }
}
