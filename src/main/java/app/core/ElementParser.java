/*
 * Parses text into one element: a leading name with an optional value, followed by any number of
 * name/value parameters. All parts are read from one shared cursor, and the token reading is
 * delegated to TokenScanner.
 */
package app.core;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public class ElementParser {
    public static final ElementParser INSTANCE = new ElementParser();
    private static final char PAIR_SEPARATOR = ';';
    private static final BitSet NAME_DELIMITERS = TokenScanner.delimiterSet(61, 59);
    private static final BitSet VALUE_DELIMITERS = TokenScanner.delimiterSet(59);
    private final TokenScanner tokenizer = TokenScanner.INSTANCE;

    /**
     * Reads one pair and leaves the cursor after its closing delimiter. A name at the end of input
     * gets a null value. So does a name ended by any character other than '=', and that character
     * is consumed.
     */
    private NameValue parseNameValue(CharSequenceLike buf, ParseCursor cursor) {
        String name = this.tokenizer.parseToken(buf, cursor, NAME_DELIMITERS);
        if (cursor.atEnd()) {
            return new SimpleNameValue(name, null);
        }
        char separator = buf.charAt(cursor.getPos());
        cursor.updatePos(cursor.getPos() + 1);
        if (separator != '=') {
            return new SimpleNameValue(name, null);
        }
        String value = this.tokenizer.parseToken(buf, cursor, VALUE_DELIMITERS);
        // Steps over the character that ended the value, so that the next pair starts at its name.
        if (!cursor.atEnd()) {
            cursor.updatePos(cursor.getPos() + 1);
        }
        return new SimpleNameValue(name, value);
    }

    public ParsedElement parseElement(CharSequenceLike buf, ParseCursor cursor) throws ParseException3 {
        Checks.requireNonNull(buf, StringDecoder.decodeWithKey("", (short) (SeedProvider.value() ^ 0x3c06)));
        short key = (short) (SeedProvider.value() ^ 0x5542);
        int[] chars = new int["".length()];
        CodePointIterator iterator = new CodePointIterator("");
        int i = 0;
        while (iterator.hasNext()) {
            int codePoint = iterator.next();
            CharMapper mapper = CharMapper.of(codePoint);
            chars[i] = mapper.fromOffset(mapper.toOffset(codePoint) - (key + i));
            i++;
        }
        Checks.requireNonNull(cursor, new String(chars, 0, i));
        NameValue nameValue = this.parseNameValue(buf, cursor);
        ArrayList<NameValue> params = new ArrayList<NameValue>();
        // Each pair read either reaches the end or consumes at least one character, so this loop
        // always advances. The first pair supplies the element's name and value; with two more
        // pairs, params holds two entries.
        while (!cursor.atEnd()) {
            NameValue param = this.parseNameValue(buf, cursor);
            params.add(param);
        }
        return new SimpleElement(nameValue.getName(), nameValue.getValue(), params.toArray(new NameValue[params.size()]));
    }
}
