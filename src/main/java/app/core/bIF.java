package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * An ASN.1 object in its DER form (X.690): tag, length and contents octets.
 */
public abstract class bIF {
    /** The tag octet (class, constructed bit and number up to 30). */
    public abstract int tag();

    /** The contents octets. */
    public abstract byte[] contents() throws IOException;

    /** The whole DER encoding. */
    public byte[] getEncoded() throws IOException {
        return encode(tag(), contents());
    }

    static byte[] encode(int tag, byte[] contents) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(contents.length + 6);
        out.write(tag);
        int len = contents.length;
        if (len < 0x80) {
            out.write(len);
        } else {
            int n = 0;
            for (int v = len; v != 0; v >>>= 8)
                n++;
            out.write(0x80 | n);
            for (int i = n - 1; i >= 0; i--)
                out.write(len >>> (8 * i));
        }
        out.write(contents, 0, contents.length);
        return out.toByteArray();
    }
}
