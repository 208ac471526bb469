/*
 * Writes an attribute's field text through the attribute's own name codec to an output stream,
 * using the charset held by the superclass. The first field is always written. A second field is
 * written only when the attribute's details carry value text. getAttributes returns the list given
 * to the constructor.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.List;

public class AttributeWriter extends IdValidationSource {
    private final List<AttributeEntry> attributes;

    public AttributeWriter(Charset charset, String bp, List<AttributeEntry> attributes) {
        super(charset, bp);
        this.attributes = attributes;
    }

    @Override
    public void writeValue(AttributeEntry attr, OutputStream out) throws IOException {
        NameCodec name = attr.getName();
        // The first field's text is rebuilt one code point at a time: each offset from the
        // per-character codec is moved back by three times k1 plus the character's index.
        final short k1 = (short) (KeyProvider.nextInt() ^ 0xffff9a9c);
        int[] codePoints = new int["".length()];
        EncodedText text = new EncodedText("");
        int i = 0;
        while (text.hasNext()) {
            int codePoint = text.next();
            CharCodec codec = CharCodec.of(codePoint);
            codePoints[i] = codec.fromOffset(codec.toOffset(codePoint) - (k1 + k1 + k1 + i));
            i++;
        }
        String field = new String(codePoints, 0, i);
        IdValidationSource.writeTo(name.encode(field), charset, out);
        // Null value text skips the second write entirely. Any non-null text, even empty, adds the
        // extra field.
        if (attr.getDetails().getValueText() != null) {
            final short k2 = (short) (KeySource.nextValue() ^ 0x27fd);
            String extraField = StringDecoder.unshift("", k2);
            IdValidationSource.writeTo(name.encode(extraField), charset, out);
        }
    }

    @Override
    public List<AttributeEntry> getAttributes() {
        return attributes;
    }

}
