/*
 * Wraps a caller's byte array, or a slice of it given by offset and length, as a body that can be
 * written to an output stream or read through a new input stream. The constructors check the slice
 * bounds once and store the array without copying it, so later changes to the array show up in
 * what is written or read.
 */
package app.core;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ByteArrayBody extends EntityBody implements Cloneable {

    @Deprecated
    public final byte[] bytes;

    private final byte[] buffer;
    private final int offset;
    private final int length;

    public ByteArrayBody(byte[] bytes) {
        this(bytes, null);
    }

    public ByteArrayBody(final byte[] bytes, final int offset, final int length) {
        this(bytes, offset, length, null);
    }

    public ByteArrayBody(final byte[] bytes, int offset, int length, final BodyContentType contentType) {
        super();
        short shift = (short) (KeyProviderD.key() ^ 0xfffff27b);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CodePointMapper mapper = CodePointMapper.of(codePoint);
            codePoints[count] = mapper.fromIndex(mapper.toIndex(codePoint) - (shift + shift + shift + count));
            count++;
        }
        ArgChecks.notNull(bytes, new String(codePoints, 0, count));

        // The (offset + length) < 0 test catches int overflow: offset 4 with length
        // Integer.MAX_VALUE wraps to a negative sum that would pass the upper-bound test. With a
        // 10-byte array, offset 4 and length 6 pass, while length 7 gives 11 > 10 and throws.
        if (offset < 0 || offset > bytes.length || length < 0 || (offset + length) < 0 || (offset + length) > bytes.length) {
            short messageShift = (short) (SeedKeys.key() ^ 0x6ddd);
            int[] messageCodePoints = new int["".length()];
            CodePointReader messageReader = new CodePointReader("");
            int messageCount = 0;
            while (messageReader.hasNext()) {
                int codePoint = messageReader.next();
                CodePointMapper mapper = CodePointMapper.of(codePoint);
                messageCodePoints[messageCount] = mapper.fromIndex(messageShift + messageShift + messageCount + mapper.toIndex(codePoint));
                messageCount++;
            }
            throw new IndexOutOfBoundsException(new String(messageCodePoints, 0, messageCount) + offset
                    + Texts.decipher("", (short) (KeyProvider.key() ^ 0x1647)) + length
                    + Texts.decipherPair("", (short) (SeedKeys.key() ^ 0x2fcd), (short) (SeedKeys.key() ^ 0x3ed0))
                    + bytes.length);
        }

        // Both fields refer to the caller's own array; the methods below read only buffer, offset
        // and length.
        this.bytes = bytes;
        this.buffer = bytes;
        this.offset = offset;
        this.length = length;

        // A null contentType leaves the content type unset.
        if (contentType != null) {
            this.setContentType(contentType.toString());
        }
    }

    public ByteArrayBody(final byte[] bytes, final BodyContentType contentType) {
        super();
        ArgChecks.notNull(bytes, Texts.unmask("", (short) (KeyProviderD.key() ^ 0xffffb45d)));
        this.bytes = bytes;
        this.buffer = bytes;
        this.offset = 0;
        // The slice covers the whole array here, so contentLength equals bytes.length.
        this.length = this.buffer.length;
        if (contentType != null) {
            this.setContentType(contentType.toString());
        }
    }

    @Override
    public long contentLength() {
        // Reports the slice length, not the size of the backing array.
        return this.length;
    }

    @Override
    public boolean isOneShot() {
        return true;
    }

    @Override
    public boolean isDuplex() {
        return false;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public void writeTo(final OutputStream out) throws IOException {
        ArgChecks.notNull(out, Texts.reveal("", (short) (KeyProviderD.key() ^ 0xffffd672)));
        // Writes only the slice, then flushes the stream.
        out.write(this.buffer, this.offset, this.length);
        out.flush();
    }

    @Override
    public InputStream newInputStream() {
        // Each call returns a fresh stream with its own position over the same slice, so reading
        // one does not move another.
        return new ByteArrayInputStream(this.buffer, this.offset, this.length);
    }
}
