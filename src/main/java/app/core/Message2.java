/*
 * Builds a list of header name/value pairs in one flat list, with each name followed by its value,
 * then passes this builder to HeaderMap through build. Checked adds reject a null or empty name, a
 * null value, and any character outside printable ASCII before anything is appended. Unchecked
 * adds append the pair as given and trim only the value. Lookups and removals compare names
 * case-insensitively, and get returns the most recently added match.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class Message2 {

    /**
     * Returns the backing list itself, not a copy, so the caller sees its live contents.
     */
    public static List getNamesAndValues(Message2 b) {
        return b.namesAndValues;
    }

    /**
     * For every even i, entry i is a name and entry i+1 is its value. The initial capacity of 20
     * fits ten pairs.
     */
    private final List<String> namesAndValues = new ArrayList<>(20);

    public Message2() {
    }

    /**
     * Throws IllegalArgumentException at the first rule broken, checking in this order: null name,
     * empty name, each name character, null value, each value character.
     */
    private void checkNameAndValue(String name, String value) {
        if (name == null) {
            throw new IllegalArgumentException(StringDecoder.decode(
                    "", (short) (KeySourceD.nextInt() ^ 0xffffb138), (short) (KeySourceD.nextInt() ^ 0xffff9ee5)));
        }
        if (name.isEmpty()) {
            throw new IllegalArgumentException(StringDecoder.decodeText(
                    "", (short) (SeedKeys.nextInt() ^ 0x2045), (short) (SeedKeys.nextInt() ^ 0x577e)));
        }

        for (int i = 0, length = name.length(); i < length; i++) {
            char c = name.charAt(i);
            // Only 0x20 through 0x7e pass. For example, a tab (0x09) or 'é' (0xe9) fails at its
            // index.
            if (c <= '\u001f' || c >= '\u007f') {
                // Decodes the format of the error message.
                short key = (short) (KeySourceD.nextInt() ^ 0xfffff735);
                short offset = (short) (KeySourceD.nextInt() ^ 0xffffb0ec);
                int[] codes = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int count = 0;
                while (reader.hasNext()) {
                    int codePoint = reader.next();
                    Glyph glyph = Glyph.of(codePoint);
                    codes[count] = glyph.fromCode(key + count + glyph.toCode(codePoint) - offset);
                    count++;
                }
                // The built text is used as a format string, with the character code, its index
                // and the name as arguments.
                throw new IllegalArgumentException(String.format(new String(codes, 0, count),
                        (int) c, i, name)
                );
            }
        }

        // A null value is caught here because value.length() in the loop below would otherwise
        // throw NullPointerException.
        if (value == null) {
            short key = (short) (KeySourceD.nextInt() ^ 0xffffb52f);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                Glyph glyph = Glyph.of(codePoint);
                codes[count] = glyph.fromCode(glyph.toCode(codePoint) - (key + key + count));
                count++;
            }
            throw new IllegalArgumentException(new String(codes, 0, count));
        }

        for (int i = 0, length = value.length(); i < length; i++) {
            char c = value.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                short key = (short) (KeySourceD.nextInt() ^ 0xffffedd2);
                int[] codes = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int count = 0;
                while (reader.hasNext()) {
                    int codePoint = reader.next();
                    Glyph glyph = Glyph.of(codePoint);
                    codes[count] = glyph.fromCode(key + key + key + count + glyph.toCode(codePoint));
                    count++;
                }
                // Value errors also pass the value itself as a fourth format argument.
                throw new IllegalArgumentException(String.format(new String(codes, 0, count),
                        (int) c, i, name, value)
                );
            }
        }
    }

    /**
     * Splits the line at the first occurrence of the separator text. The name is the trimmed part
     * before it, and the value starts one character after the separator's index. Both then go
     * through the checked add.
     */
    public Message2 addLine(String line) {
        // Decodes the separator between name and value.
        short key = (short) (KeySourceD.nextInt() ^ 0xffffb733);
        short offset = (short) (KeySourceD.nextInt() ^ 0xffff8510);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            Glyph glyph = Glyph.of(codePoint);
            codes[count] = glyph.fromCode(glyph.toCode(codePoint) - (key + count) - offset);
            count++;
        }
        int index = line.indexOf(new String(codes, 0, count));
        // A line with no separator is rejected, and the line is appended to the message.
        if (index == -1) {
            throw new IllegalArgumentException(StringDecoder.decodeLabel(
                    "", (short) (KeySourceD.nextInt() ^ 0xffffb2d0)) + line);
        }
        return addChecked(line.substring(0, index).trim(), line.substring(index + 1));
    }

    /**
     * Adds without validation. Searching from index 1 means a separator in the first position is
     * not taken as the end of the name.
     */
    public Message2 addLenientLine(String line) {
        String separator = StringDecoder.decodeToken(
                "", (short) (KeySourceD.nextInt() ^ 0xfffffd93));
        int index = line.indexOf(separator, 1);
        if (index != -1) {
            return addUnchecked(line.substring(0, index), line.substring(index + 1));
        } else if (line.startsWith(separator)) {
            return addUnchecked("", line.substring(1)); // Work around empty header names.
        } else {
            return addUnchecked("", line); // No header name.
        }
    }

    /**
     * Replaces every pair with this name by one new pair at the end. Validation runs first, so a
     * rejected pair leaves the list unchanged.
     */
    public Message2 set(String name, String value) {
        checkNameAndValue(name, value);
        removeAll(name);
        addUnchecked(name, value);
        return this;
    }

    public Message2 addChecked(String name, String value) {
        checkNameAndValue(name, value);
        return addUnchecked(name, value);
    }

    public Message2 removeAll(String name) {
        // Removing a pair shifts the next pair into index i. Stepping i back by 2 before the loop
        // adds 2 checks that same index again, so adjacent duplicates are all removed.
        for (int i = 0; i < namesAndValues.size(); i += 2) {
            if (name.equalsIgnoreCase(namesAndValues.get(i))) {
                namesAndValues.remove(i); // name
                namesAndValues.remove(i); // value
                i -= 2;
            }
        }
        return this;
    }

    public String get(String name) {
        // Scans pairs from the end so that the latest value wins. For example, with (a,1) then
        // (A,2), get("a") returns 2. Returns null when no name matches.
        for (int i = namesAndValues.size() - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(namesAndValues.get(i))) {
                return namesAndValues.get(i + 1);
            }
        }
        return null;
    }

    public HeaderMap build() {
        return new HeaderMap(this, null);
    }

    /**
     * Only the value is trimmed and the name is stored as given. A null value throws
     * NullPointerException at trim.
     */
    public Message2 addUnchecked(String name, String value) {
        namesAndValues.add(name);
        namesAndValues.add(value.trim());
        return this;
    }
}
