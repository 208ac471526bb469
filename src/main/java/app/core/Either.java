package app.core;

public class Either extends AsnObject implements Encodable {
    public static final int TAG_FIRST = 0;
    public static final int TAG_SECOND = 1;

    private IpAddress first;
    private IpAddress second;

    private Either(TaggedInput tagged) {
        switch (tagged.getTag()) {
            case TAG_FIRST:
                this.first = IpAddress.fromTagged(tagged, true);
                break;
            case TAG_SECOND:
                this.second = IpAddress.fromTagged(tagged, true);
                break;
            default: {
                // rebuild the text from its encoded code points
                short key = (short) (SeedKeys.nextInt() ^ 0x28a2);
                short offset = (short) (SeedKeys.nextInt() ^ 0x55c9);
                int[] codePoints = new int["".length()];
                CodePointIterator reader = new CodePointIterator("");
                int count = 0;
                while (reader.hasNext()) {
                    int codePoint = reader.next();
                    CharTransform transform = CharTransform.of(codePoint);
                    codePoints[count] = transform.fromValue(transform.toValue(codePoint) - (key + count) + offset);
                    count++;
                }
                throw new IllegalArgumentException(new String(codePoints, 0, count) + tagged.getTag());
            }
        }
    }

    public Either(int type, IpAddress obj) {
        this(new TaggedElement(type, obj));
    }

    public static Either of(Object obj) {
        if (obj instanceof Either) {
            return (Either)obj;
        } else if (obj instanceof TaggedInput) {
            return new Either((TaggedInput)obj);
        }

        // rebuild the text from its encoded code points
        short key = (short) (SeedKeys.nextInt() ^ 0x5792);
        short offset = (short) (SeedKeys.nextInt() ^ 0x7628);
        int[] codePoints = new int["".length()];
        CodePointIterator reader = new CodePointIterator("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharTransform transform = CharTransform.of(codePoint);
            codePoints[count] = transform.fromValue(key + count + transform.toValue(codePoint) + offset);
            count++;
        }
        throw new IllegalArgumentException(new String(codePoints, 0, count) + obj.getClass());
    }

    public IpAddress getFirst() {
        return first;
    }

    public IpAddress getSecond() {
        return second;
    }

    @Override
    public Asn1Primitive toValue() {
        if (first != null) {
            return new TaggedElement(true, TAG_FIRST, first);
        }

        return new TaggedElement(true, TAG_SECOND, second);
    }

}
