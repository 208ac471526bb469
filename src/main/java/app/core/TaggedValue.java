/*
 * Holds one ASN.1 object of three kinds and maps it to and from a tagged element whose tag number
 * picks the kind: 0 for context, 1 for application and 2 for private. fromObject accepts an
 * existing instance or a TaggedInput, and the private constructor chooses by tag number. toValue
 * and getTagIndex both choose by the held value's runtime type.
 */
package app.core;

/**
 * A choice between a context, an application and a private tagged value.
 * It is encoded as a tagged element whose tag number is the index of the choice.
 */
public class TaggedValue extends AsnObject implements Encodable
{
    public static final int TAG_CONTEXT = 0,TAG_APPLICATION = 1,TAG_PRIVATE = 2;

    private AsnObject value;

    public TaggedValue(ApplicationTag value) {
        this.value = value;
    }

    public TaggedValue(ContextTag value) {
        this.value = value;
    }

    public TaggedValue(boolean flag) {
        this.value = new PrivateTag(flag);
    }

    /**
     * The context arm converts input.getObject(), while the other two arms pass the whole input
     * with false. Any tag number other than 0, 1 or 2 throws, with that number appended to the
     * message.
     */
    private TaggedValue(TaggedInput input) {
        switch (input.getTagNo()) {
            case TAG_CONTEXT :
                this.value = ContextTag.fromObject(input.getObject());
                break;
            case TAG_APPLICATION :
                this.value = ApplicationTag.fromTagged(input, false);
                break;
            case TAG_PRIVATE :
                value = PrivateTag.fromTagged(input, false);
                break;
            default :
                throw new IllegalArgumentException(
                        new StringBuilder(StringCipher.decode("",
                                (short) (KeySeed.get() ^ 0x6883))).append(input.getTagNo()).toString()
                );
        }
    }

    /**
     * An existing instance is returned as is, not copied. Null fails both instanceof checks, so it
     * throws with "null" appended.
     */
    public static TaggedValue fromObject(Object obj) {
        if (obj instanceof TaggedValue) {
            return (TaggedValue) obj;
        }
        if (obj instanceof TaggedInput) {
            return new TaggedValue(
                    (TaggedInput) obj
            );
        }

        throw new IllegalArgumentException(
                new StringBuilder(StringCipher.unmask("",
                        (short) (KeySalt.get() ^ 0xdf8))).append(obj).toString()
        );
    }

    @Override
    public Asn1Primitive toValue() {
        // Only the context element is built with true as its first argument. Any value that is
        // neither ContextTag nor ApplicationTag gets tag 2.
        if (this.value instanceof ContextTag) {
            return new TaggedElement(true, TAG_CONTEXT, this.value);
        } else if (this.value instanceof ApplicationTag) {
            return new TaggedElement(false, TAG_APPLICATION, this.value);
        } else {
            return new TaggedElement(false, TAG_PRIVATE, this.value);
        }
    }

    public AsnObject getValue() {
        return value;
    }

    public int getTagIndex() {
        // These checks repeat those in toValue so that the index always equals the tag number
        // written there, and they must stay in step if a kind is added.
        if (this.value instanceof ContextTag) {
            return TAG_CONTEXT;
        } else if (this.value instanceof ApplicationTag) {
            return TAG_APPLICATION;
        } else {
            return TAG_PRIVATE;
        }
    }

}
