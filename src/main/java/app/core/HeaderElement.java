/*
 * Parses a "name:value" header line held in a CharSequenceLike buffer. The constructor finds the
 * first colon, rejects a line with no colon or an empty name, and stores the name and the offset
 * just past the colon. The value is not copied; getValue and getElements read it back from the
 * buffer when asked. getElements hands the value part to ValueParsers to split it into parts.
 */
package app.core;

import java.io.Serializable;

public class HeaderElement implements Serializable, Cloneable, ParsedHeader {

    private static final long serialVersionUID = -2768352615787625448L;
    /**
     * Kept whole; toString returns it unchanged.
     */
    private final CharSequenceLike buffer;

    private final String name;
    private final int valueOffset;

    public HeaderElement(final CharSequenceLike buffer) throws ParseException3 {
        super();
        short seed = (short) (KeyProvider4.nextInt() ^ 0xfffffe14);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
            codePoints[length] = mapper.fromOffset(seed + seed + seed + length + mapper.toOffset(codePoint));
            length++;
        }
        // A null buffer is rejected before any parsing.
        ArgumentChecker.requireNonNull(buffer, new String(codePoints, 0, length));
        // Only the first colon splits the line, so "a:b:c" gives name "a" and value "b:c".
        final int colon = buffer.indexOf(':');
        short errorSeed = (short) (KeyProvider4.nextInt() ^ 0xffffdacf);
        int[] errorCodePoints = new int["".length()];
        CodePointReader errorReader = new CodePointReader("");
        int errorLength = 0;
        while (errorReader.hasNext()) {
            int codePoint = errorReader.next();
            CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
            errorCodePoints[errorLength] = mapper.fromOffset(mapper.toOffset(codePoint) - (errorSeed + errorSeed + errorLength));
            errorLength++;
        }
        final String invalidHeader = new String(errorCodePoints, 0, errorLength);
        if (colon == -1) {
            throw new ParseException3(invalidHeader + buffer.toString());
        }
        final String nName = buffer.substring(0, colon);
        // A line such as ":x" has an empty name and gets the same exception as one with no colon.
        if (nName.length() == 0) {
            throw new ParseException3(invalidHeader + buffer.toString());
        }
        this.buffer = buffer;
        this.name = nName;
        // The value starts right after the colon, with leading spaces kept: "Host: x" gives " x".
        this.valueOffset = colon + 1;
    }

    @Override
    public HeaderPart[] getElements() throws ParseException3 {
        // The cursor covers the whole buffer and is moved to the value start, so the parser reads
        // only the value.
        final ParseCursor cursor = new ParseCursor(0, this.buffer.length());
        cursor.moveTo(this.valueOffset);
        return ValueParsers.INSTANCE.parseElements(this.buffer, cursor);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getValue() {
        return this.buffer.substring(this.valueOffset, this.buffer.length());
    }

    @Override
    public int getValueOffset() {
        return this.valueOffset;
    }

    @Override
    public CharSequenceLike getBuffer() {
        return this.buffer;
    }

    @Override
    public String toString() {
        return this.buffer.toString();
    }


}
