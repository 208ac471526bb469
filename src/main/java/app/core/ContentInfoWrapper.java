/*
 * Wraps a tagged value and reads it as content: the tag index gives the kind, a non-empty
 * context-tagged body means a payload is present, and toAlgorithmId repackages that body's bytes
 * under the payload identifier. getAlgorithm always returns the same default type.
 */
package app.core;

public class ContentInfoWrapper implements Holder {
    public static final int KIND_DEFAULT = 0;
    public static final int KIND_PRIMARY = 1;
    public static final int KIND_SECONDARY = 2;
    private static final AttributeType DEFAULT_ALGORITHM = AttributeTypes.DEFAULT_TYPE;
    private final TaggedValue info;

    public ContentInfoWrapper(TaggedValue obj) {
        this.info = obj;
    }

    @Override
    public AsnObject getInfo() {
        return info;
    }

    public boolean hasPayload() {
        return !ContextTag.getInstance(this.info.getValue()).isEmpty();
    }

    @Override
    public AttributeType getAlgorithm() {
        return DEFAULT_ALGORITHM;
    }

    public int kind() {
        return this.info.getTagIndex();
    }

    public ContentWrapper toAlgorithmId() {
        Bytes content = Bytes.getInstance(ContextTag.getInstance(this.info.getValue()).getContent());
        return new ContentWrapper(new KeyedSequence(OidConstants.PAYLOAD_ID, content));
    }
}
