/*
 * ASN.1 tagged value whose encodeTo writes the wrapped object under a context-specific tag number.
 * An explicit tag wraps the whole inner encoding under a constructed tag (0xA0). An implicit tag
 * replaces the inner first byte with a context tag (0x80, or 0xA0 when the inner encoding is
 * constructed). An empty element writes a constructed tag with no content.
 */
package app.core;

import java.io.IOException;

public class TaggedElement
        extends TaggedInput {
    /**
     * Passes false as explicit and wraps an empty AsnSet.
     */
    public TaggedElement(
            int tagNo) {
        super(false, tagNo, new AsnSet());
    }

    public TaggedElement(int tagNo, AlgorithmParams3 obj) {
        super(tagNo, obj);
    }

    public TaggedElement(boolean explicit, int tagNo, AlgorithmParams3 obj) {
        super(explicit, tagNo, obj);
    }

    @Override
    public void encodeTo(Asn1OutputStream out) throws IOException {
        if (!empty) {
            Asn1Primitive primitive = obj.toPrimitive();
            short key = (short) (SeedKeys.seed() ^ 0x32d6);
            short shift = (short) (SeedKeys.seed() ^ 0x7dfb);
            int[] encodingChars = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                GlyphTable table = GlyphTable.of(codePoint);
                encodingChars[length] = table.charFor(table.ordinalOf(codePoint) - (key + length) + shift);
                length++;
            }
            byte[] content = primitive.encodeFor(new String(encodingChars, 0, length));

            if (explicit) {
                out.writeTagged(160, tagNo, content);
            } else {
                // keep the constructed bit of the inner encoding, replace only its tag
                if ((content[0] & 0x20) == 0) {
                    out.writeTag(128, tagNo);
                } else {
                    out.writeTag(160, tagNo);
                }

                // Skips only the inner first byte, so the inner length octets and contents follow
                // the new tag unchanged.
                out.write(content, 1, content.length - 1);
            }
        } else {
            // An empty element is always written constructed with zero-length content, whatever
            // explicit is.
            out.writeTagged(160, tagNo, EMPTY_BYTES);
        }
    }

    private static final byte[] EMPTY_BYTES = new byte[0];
}
