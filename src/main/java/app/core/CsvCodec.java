/*
 * Writes and reads comma-separated lines. In quoted fields a control character is stored as a
 * caret followed by the character plus 0x40, and a caret or quote is stored by doubling it.
 * encodeValues applies escapeField to every value that is not a Number or Boolean, and parseLine
 * undoes that escaping.
 */
package app.core;

import java.util.Vector;

public class CsvCodec {
    /**
     * A null element throws NullPointerException at toString; an empty array gives an empty
     * string.
     */
    public static String encodeValues(Object[] values) {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < values.length; i++) {
            if (i != 0) out.append(',');
            Object value = values[i];
            if (value instanceof Number || value instanceof Boolean) {
                out.append(value.toString());
            } else {
                out.append('"');
                out.append(escapeField(value.toString(), '"'));
                out.append('"');
            }
        }
        return out.toString();
    }

    /**
     * Whitespace (any char up to ' ') around fields is skipped and unquoted fields are trimmed.
     * Example: the line "a""b", 7 yields a"b and 7. A trailing comma adds no empty field, and an
     * empty line gives an empty array.
     */
    public static String[] parseLine(String line) {
        Vector<String> fields = new Vector<String>();
        int i = 0;
        int stringLength = line.length();
        while (true) {
            for (; i < stringLength && line.charAt(i) <= ' '; ++i);
            if (i >= stringLength) break;
            if (line.charAt(i) == '\"') {
                ++i;
                StringBuffer field = new StringBuffer();
                while (true) {
                    // A quoted field with no closing quote runs off the end here and throws
                    // StringIndexOutOfBoundsException.
                    char ch = line.charAt(i++);
                    // "^^" gives one caret, and "^J" gives 'J' minus 0x40, a line feed.
                    while (ch == '^' && i < stringLength) {
                        char parse_char = line.charAt(i++);
                        if (parse_char != '^') {
                            ch = (char) (parse_char - 0x40);
                        } else {
                            ch = parse_char;
                        }
                        field.append(ch);
                        ch = line.charAt(i++);
                    }
                    if (ch == '\"') {
                        // A quote closes the field unless a second quote follows it, and a doubled
                        // quote stores one quote. After a closed field only whitespace and then a
                        // comma or the line end may follow; otherwise the RuntimeException reports
                        // the position i.
                        if (i == stringLength || line.charAt(i) != '\"') {
                            fields.addElement(field.toString());
                            while (i < stringLength && line.charAt(i) <= ' ') ++i;
                            // This break leaves only the inner loop; the outer loop then sees the
                            // end and stops.
                            if (i >= stringLength) break;
                            if (line.charAt(i) != ',')
                                throw new RuntimeException(StringDecoder.decodeTag("", (short) (KeyProvider.getKey() ^ 0x62bb)) + i + StringDecoder.decodeText("", (short) (KeyProvider.getKey() ^ 0x2d8), (short) (KeyProvider.getKey() ^ 0x3b60)) + line);
                            ++i;
                            break;
                        } else {
                            ch = line.charAt(i++);
                        }
                    }
                    field.append(ch);
                }
            } else {
                int next = line.indexOf(',', i);
                if (next == -1) {
                    fields.addElement(line.substring(i).trim());
                    i = stringLength;
                } else {
                    fields.addElement(line.substring(i, next).trim());
                    i = next + 1;
                }
            }
        }
        String[] arr = new String[fields.size()];
        for (i = 0; i < arr.length; ++i)
            arr[i] = (String) fields.elementAt(i);
        return arr;
    }

    /**
     * Example: a tab (0x09) becomes "^I", because 0x09 + 0x40 is 'I'.
     */
    public static String escapeField(String s, char sep) {
        StringBuffer str = new StringBuffer();
        for (int i = 0; i < s.length(); ++i) {
            char ch = s.charAt(i);
            if (ch == sep || ch == '^') {
                str.append(ch);
                str.append(ch);
            } else if (ch < 0x20) {
                str.append('^');
                str.append((char) (ch + 0x40));
            } else {
                str.append(ch);
            }
        }
        return str.toString();
    }
}
