package app.core;

import java.io.IOException;

/**
 * A context-specific tagged object [n]: explicit (the inner object wrapped whole) or implicit
 * (the inner object's own tag replaced).
 */
public class TgF extends bIF {
    private final boolean explicit;
    private final int tagNo;
    private final bIF object;

    public TgF(boolean explicit, int tagNo, bIF object) {
        this.explicit = explicit;
        this.tagNo = tagNo;
        this.object = object;
    }

    /** An explicitly tagged object. */
    public TgF(int tagNo, bIF object) {
        this(true, tagNo, object);
    }

    public int getTagNo() {
        return tagNo;
    }

    public bIF getObject() {
        return object;
    }

    @Override
    public int tag() {
        boolean constructed = explicit || (object.tag() & 0x20) != 0;
        return 0x80 | (constructed ? 0x20 : 0) | tagNo;
    }

    @Override
    public byte[] contents() throws IOException {
        return explicit ? object.getEncoded() : object.contents();
    }
}
