package app.core;

/**
 * A context-tagged value as the CMS and certificate-pair structures ask for it.
 */
public class ASN1TaggedObject extends TaggedElement {

    public ASN1TaggedObject(boolean explicit, int tagNo, AlgorithmParams3 obj) {
        super(explicit, tagNo, obj);
    }

    public static ASN1TaggedObject getInstance(Object obj) {
        if (obj == null || obj instanceof ASN1TaggedObject) {
            return (ASN1TaggedObject) obj;
        }
        TaggedInput tagged = TaggedInput.getInstance(obj);
        return new ASN1TaggedObject(tagged.isExplicit(), tagged.getTagNo(), tagged.obj);
    }
}
