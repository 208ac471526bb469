/*
 * Parses DER or BER from the wrapped stream one value at a time. readObject reads the identifier
 * byte, and readValue decodes the tag number and the length, then reads either nested values or
 * the contents bytes. Constructed contents are parsed recursively by an inner stream over the
 * bytes read, and build or buildPrimitive turn the result into value objects. Every definite
 * length is checked against limit before its buffer is allocated.
 */
package app.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * DER/BER input stream: reads tag, length and contents and builds the value classes
 * (indefinite lengths, as BER allows, are read up to their end-of-contents octets).
 */
public class DerStream extends FilterInputStream {

    /**
     * The largest definite length accepted; for a byte array it is the array length, since no
     * value can be longer than its input.
     */
    private final int limit;

    public DerStream(byte[] input) {
        this(new ByteArrayInputStream(input), input.length);
    }

    public DerStream(InputStream in) {
        this(in, StreamLimits.limitsFor(in));
    }

    public DerStream(InputStream in, int limit) {
        super(in);
        this.limit = limit;
    }

    /**
     * The next value, or null at the end of the stream.
     */
    public Asn1Primitive readObject() throws IOException {
        // A negative result here means the stream ended cleanly before a new value; an end
        // anywhere later throws EOFException.
        int tag = read();
        if (tag < 0) {
            return null;
        }
        return readValue(tag);
    }

    private Asn1Primitive readValue(int tag) throws IOException {
        // Low five bits of 31 mean a long-form tag number: base-128 bytes follow, with the high
        // bit set on all but the last, so 0x81 0x01 gives 129.
        int tagNo = tag & 0x1f;
        if (tagNo == 0x1f) {
            tagNo = 0;
            int b;
            do {
                b = read();
                if (b < 0) {
                    throw new EOFException("end of stream in tag number");
                }
                tagNo = (tagNo << 7) | (b & 0x7f);
            } while ((b & 0x80) != 0);
        }
        int length = readLength();
        boolean constructed = (tag & 0x20) != 0;
        // A length of -1 means indefinite length, which only constructed values may use; nested
        // values are then read until a 00 00 end-of-contents pair.
        if (length < 0) {
            if (!constructed) {
                throw new IOException("indefinite length primitive encoding");
            }
            AsnVector v = new AsnVector();
            while (true) {
                int next = read();
                if (next < 0) {
                    throw new EOFException("missing end-of-contents");
                }
                // A zero identifier byte can only begin end-of-contents, so the byte after it must
                // be zero too.
                if (next == 0) {
                    if (read() != 0) {
                        throw new IOException("malformed end-of-contents");
                    }
                    break;
                }
                v.add(readValue(next));
            }
            return build(tag, tagNo, v);
        }
        byte[] contents = new byte[length];
        // read may return fewer bytes than asked for, so this loops until contents is full.
        int off = 0;
        while (off < length) {
            int n = read(contents, off, length - off);
            if (n < 0) {
                throw new EOFException("DER length " + length + " past end of stream");
            }
            off += n;
        }
        if (constructed) {
            // The nested values lie wholly inside contents, so an inner stream over it ends
            // exactly where this value ends.
            DerStream inner = new DerStream(contents);
            AsnVector v = new AsnVector();
            Asn1Primitive item;
            while ((item = inner.readObject()) != null) {
                v.add(item);
            }
            return build(tag, tagNo, v);
        }
        return buildPrimitive(tag, tagNo, contents);
    }

    private int readLength() throws IOException {
        int length = read();
        if (length < 0) {
            throw new EOFException("end of stream in length");
        }
        // 0x80 is the indefinite-length form.
        if (length == 0x80) {
            return -1;
        }
        // Long form: the low seven bits count the length bytes, so 0x82 0x01 0x00 gives 256; more
        // than four bytes cannot fit an int.
        if (length > 127) {
            int size = length & 0x7f;
            if (size > 4) {
                throw new IOException("DER length more than 4 bytes: " + size);
            }
            length = 0;
            for (int i = 0; i < size; i++) {
                int next = read();
                if (next < 0) {
                    throw new EOFException("end of stream in length");
                }
                length = (length << 8) + next;
            }
            // Four length bytes with the top bit set wrap to a negative int.
            if (length < 0) {
                throw new IOException("corrupted stream - negative length found");
            }
        }
        if (length > limit) {
            throw new IOException("corrupted stream - out of bounds length found: " + length + " >= " + limit);
        }
        return length;
    }

    private Asn1Primitive build(int tag, int tagNo, AsnVector v) throws IOException {
        // Nonzero class bits mean a non-universal tag: a single nested value is taken as
        // explicitly tagged, and several are wrapped in a sequence under an implicit tag.
        if ((tag & 0xc0) != 0) {
            // context/application/private tag: explicit around one value, or implicit around several
            if (v.size() == 1) {
                return new TaggedElement(true, tagNo, v.get(0));
            }
            return new TaggedElement(false, tagNo, new DerSequence(v));
        }
        switch (tagNo) {
            case 0x10:
                return new DerSequence(v);
            case 0x11:
                return new ValueSet(v);
            // A constructed octet string joins the octets of its segments, in order, into one
            // value.
            case 0x04: {
                ByteArrayOutputStream bOut = new ByteArrayOutputStream();
                for (int i = 0; i != v.size(); i++) {
                    bOut.write(ApplicationTag.getInstance(v.get(i)).getOctets());
                }
                return new ApplicationTag(bOut.toByteArray());
            }
            default:
                throw new IOException("unknown constructed tag " + tagNo);
        }
    }

    private Asn1Primitive buildPrimitive(int tag, int tagNo, byte[] contents) throws IOException {
        // A primitive non-universal value keeps its contents as octets under an implicit tag.
        if ((tag & 0xc0) != 0) {
            return new TaggedElement(false, tagNo, new ApplicationTag(contents));
        }
        switch (tagNo) {
            case 0x01:
                return new PrivateTag(contents);
            case 0x02:
                return new Asn1Integer(contents);
            case 0x03:
                return AsnTaggedOptional.fromBytes2(contents);
            case 0x04:
                return new ApplicationTag(contents);
            case 0x05:
                return new NullValue();
            case 0x06:
                return new ObjectIdentifier(contents);
            case 0x0a:
                return new DerInteger(contents);
            case 0x0c:
                return new PrefixValue(contents);
            case 0x17:
                return new DateTimeValue(contents);
            case 0x18:
                return new OptionSpec(contents);
            case 0x1a:
                return new OctetString(contents);
            case 0x1c:
                return new DerOctetString2(contents);
            default:
                // Universal tag numbers not listed above keep their tag number and contents as a
                // raw value.
                return new DerRawValue(tagNo, contents);
        }
    }
}
