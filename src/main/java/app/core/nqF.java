/*
 * Reads one tag-length-value object per zb() call and consumes exactly its bytes from the stream.
 * The contents of SEQUENCEs and constructed context tags are parsed recursively through parseAll,
 * which runs a fresh reader over the contents bytes until they are used up. A reader keeps no
 * state besides its stream, so successive calls return objects in stream order.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads DER objects: SEQUENCEs come back as TkF with their elements, context-tagged
 * constructed objects as explicit TgF, anything else as the element as read.
 */
public class nqF {
    private final InputStream in;

    public nqF(InputStream in) {
        this.in = in;
    }

    /** The next object; null at the end of the input. */
    public bIF zb() throws IOException {
        int tag = in.read();
        if (tag < 0)
            return null;
        // Tag numbers 31 and up need extra tag octets, which this reader does not parse.
        if ((tag & 0x1f) == 0x1f)
            throw new IOException("High tag numbers are not supported");
        int len = in.read();
        if (len < 0)
            throw new EOFException();
        if (len == 0x80)
            throw new IOException("Indefinite length is not DER");
        // In the long form, the low seven bits count the big-endian length octets that follow, so
        // 0x82 0x01 0x00 gives 256.
        if (len > 0x80) {
            int n = len & 0x7f;
            if (n > 4)
                throw new IOException("Length too long");
            len = 0;
            for (int i = 0; i < n; i++) {
                int b = in.read();
                if (b < 0)
                    throw new EOFException();
                len = (len << 8) | b;
            }
        }
        byte[] contents = new byte[len];
        int pos = 0;
        // read may return fewer bytes than asked for, so this loops until the contents are full; a
        // stream that ends too soon gives EOFException.
        while (pos < len) {
            int n = in.read(contents, pos, len - pos);
            if (n < 0)
                throw new EOFException();
            pos += n;
        }
        if (tag == 0x30)
            return new TkF(parseAll(contents));
        // Context-specific constructed tags, 0xa0 to 0xbf, become explicit tags only when their
        // contents hold exactly one object; zero or several objects fall through to Raw after
        // being parsed once.
        if ((tag & 0xe0) == 0xa0) {
            List<bIF> inner = parseAll(contents);
            if (inner.size() == 1)
                return new TgF(true, tag & 0x1f, inner.get(0));
        }
        return new Raw(tag, contents);
    }

    private static List<bIF> parseAll(byte[] contents) throws IOException {
        nqF sub = new nqF(new java.io.ByteArrayInputStream(contents));
        List<bIF> items = new ArrayList<bIF>();
        bIF o;
        while ((o = sub.zb()) != null)
            items.add(o);
        return items;
    }

    /** An element kept as read. */
    static final class Raw extends bIF {
        private final int tag;
        private final byte[] contents;

        Raw(int tag, byte[] contents) {
            this.tag = tag;
            this.contents = contents;
        }

        @Override
        public int tag() {
            return tag;
        }

        @Override
        public byte[] contents() {
            return contents.clone();
        }
    }
}
