/*
 * Writes ASN.1-style tag, length and content bytes onto a wrapped stream. writeTag and writeLength
 * build headers, writeEncoded and writeTagged pair a header with a byte array, and writeObject
 * dispatches on the runtime type, handing this stream to encodeTo as the sink. Array writes go
 * straight to the wrapped stream.
 */
package app.core;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Asn1OutputStream extends FilterOutputStream implements Encoder2 {

    public Asn1OutputStream(
        OutputStream out) {
        super(out);
    }

    /**
     * Lengths up to 127 take one byte; larger ones take a count byte with the top bit set, then
     * the length big-endian. For 300 the shift loop runs once, so size is 2, giving 0x82, 0x01,
     * 0x2C.
     */
    private void writeLength(
        int length)
        throws IOException {
        if (length > 127) {
            int size = 1;
            int i = length;

            while ((i >>>= 8) != 0) {
                size++;
            }

            write((byte)(size | 0x80));

            for (int j = (size - 1) * 8; j >= 0; j -= 8) {
                write((byte)(length >> j));
            }
        } else {
            write((byte)length);
        }
    }

    public void writeTag(
        int flags,
        int tagNumber)
        throws IOException {
        if (tagNumber < 31) {
           write(flags | tagNumber);
        } else {
           write(flags | 0x1f);
           if (tagNumber < 128) {
               write(tagNumber);
           } else {
               // Base-128 digits fill the array from its end, so bytes come out most significant
               // first and each byte but the last carries 0x80. For 200: stack[4] = 0x48, then 1 |
               // 0x80 = 0x81, written as 0x81 0x48.
               byte[]  stack = new byte[5];
               int pos = stack.length - 1;

               stack[pos--] = (byte)(tagNumber & 0x7F);
               do {
                   tagNumber >>= 7;
                   stack[pos--] = (byte)(tagNumber & 0x7F | 0x80);
               }
               while (tagNumber > 127);

               write(stack, pos + 1, stack.length - pos - 1);
           }
        }
    }

    public void writeNull() throws IOException {
        write(5);
        write(0x00);
    }

    public void writeObject(
        Object obj)
        throws IOException {
        if (obj == null)
        {
            this.writeNull();
        }
        else if (obj instanceof Asn1Primitive)
        {
            ((Asn1Primitive)obj).encodeTo(this);
        }
        else if (obj instanceof AlgorithmParams3)
        {
            ((AlgorithmParams3)obj).getEncoding().encodeTo(this);
        }
        else
        {
            short base = (short) (KeySourceD.nextValue() ^ 0xffff9545);
            short bias = (short) (KeySourceD.nextValue() ^ 0xffff8e52);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharShift shift = CharShift.of(codePoint);
                codes[count] = shift.fromValue(base + count + shift.toValue(codePoint) + bias);
                count++;
            }
            String message = new String(codes, 0, count);
            throw new IOException(message);
        }
    }

    /**
     * Passes the whole range to the wrapped stream in one call; FilterOutputStream would otherwise
     * write it one byte at a time.
     */
    @Override
    public void write(byte[] bytes, int off, int len) throws IOException {
        out.write(bytes, off, len);
    }

    @Override
    public void write(byte[] bytes) throws IOException {
        out.write(bytes, 0, bytes.length);
    }

    /**
     * The tag is always one byte here, unlike writeTagged, which goes through writeTag's
     * multi-byte form.
     */
    public void writeEncoded(int tag, byte[] bytes) throws IOException {
        write(tag);
        this.writeLength(bytes.length);
        write(bytes);
    }

    public void writeTagged(int flags, int tagNo, byte[] bytes) throws IOException {
        this.writeTag(flags, tagNo);
        this.writeLength(bytes.length);
        write(bytes);
    }
}
