/*
 * Holds one ASN.1 content value and converts arbitrary objects into this holder through
 * getInstance. The value is built from a primitive, from a tagged application object, or from an
 * already encoded primitive.
 */
package app.core;

public class ContentInfo
extends AsnObject
implements Encodable {
    private AlgorithmParams3 content;

    public ContentInfo(AsnPrimitive o) {
        this.content = o;
    }

    public ContentInfo(ApplicationTag taggedObject) {
        // An application tag is not kept as given; it is stored inside a new TaggedElement built
        // with false and 0.
        this.content = new TaggedElement(false, 0, taggedObject);
    }

    public ContentInfo(Asn1Primitive o) {
        this.content = o;
    }

    public static ContentInfo getInstance(Object o) {
        // A null argument yields null, and an existing ContentInfo is returned as is. Any other
        // unsupported type raises IllegalArgumentException, whose message ends with that type's
        // class name.
        if (o == null || o instanceof ContentInfo) {
            return (ContentInfo)o;
        }
        if (o instanceof AsnPrimitive) {
            return new ContentInfo((AsnPrimitive)o);
        }
        if (o instanceof ApplicationTag) {
            return new ContentInfo((ApplicationTag)o);
        }
        if (o instanceof Asn1Primitive) {
            return new ContentInfo((Asn1Primitive)o);
        }
        throw new IllegalArgumentException(new StringBuilder(StringDecoder.decodeWithKey("",
                (short) (SeedSource.value() ^ 0xffffa612))).append(o.getClass().getName()).toString());
    }

    @Override
    public Asn1Primitive toValue() {
        return this.content.getEncoding();
    }

    public boolean isBerEncoded() {
        return this.content instanceof TaggedInput;
    }

    public AlgorithmParams3 getContent() {
        // TaggedInput content is read back through ApplicationTag.getInstance with false. All
        // other content goes through AsnPrimitive.getInstance.
        if (this.content instanceof TaggedInput) {
            return ApplicationTag.getInstance((TaggedInput)this.content, false);
        }
        return AsnPrimitive.getInstance(this.content);
    }
}
