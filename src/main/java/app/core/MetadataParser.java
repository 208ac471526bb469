/*
 * Pulls metadata out of a markup stream by walking PullParser events. readMetadata skips forward
 * to the first start tag whose lower-cased name equals one decoded name or ends with another. For
 * each child element of that tag, it reads the full text with readText and stores it in a fixed
 * slot of a five-element array, chosen by the child's local name. Both methods advance one shared
 * parser cursor, so events already consumed are not revisited.
 */
package app.core;

import java.io.IOException;
import java.io.Reader;

public class MetadataParser {
    public static final int END_DOCUMENT = 1;
    public static final int END_TAG = 3;
    public static final int START_DOCUMENT = 0;
    public static final int START_TAG = 2;
    public static final int TEXT = 4;
    /**
     * This is the single cursor both methods share. The numeric literals below match the constants
     * above: 1 end of document, 2 start tag, 3 end tag, 4 text.
     */
    public PullParser parser;

    public MetadataParser(Reader reader) throws IOException {
        this.parser = new PullParser(reader);
    }

    /**
     * Appends all text inside the current element, recursing into nested elements, and returns
     * with the parser on that element's end tag. It must be called right after a start tag, or it
     * stops at whatever end tag comes first. For example, for <a>x<b>y</b>z</a> it appends xyz.
     */
    public void readText(StringBuffer stringBuffer) throws IOException {
        while (this.parser.next() != 3) {
            int eventType = this.parser.getEventType();
            if (eventType != 2) {
                if (eventType == 4) {
                    stringBuffer.append(this.parser.getText());
                }
            } else {
                // The recursive call consumes the nested element's end tag, so the next end tag
                // this loop meets belongs to the outer element.
                readText(stringBuffer);
            }
        }
    }

    // Collects the text of up to five known child elements of the first matching element;
    // returns null when no such element is found.
    public String[] readMetadata() throws IOException {
        // The slot order is fixed by the name checks below; slots for children that never appear
        // stay null.
        String[] values = new String[5];
        while (this.parser.next() != 1) {
            if (this.parser.getEventType() == 2) {
                // Lower-casing makes the tag match case-insensitive.
                String tagName = this.parser.getName().toLowerCase();
                // Builds the first candidate name by shifting each code point of an encoded
                // literal with a key, an offset and the running index.
                short key = (short) (KeyProvider3.key() ^ 0x514a);
                short offset = (short) (KeyProvider3.key() ^ 0x14db);
                int[] chars = new int["".length()];
                CodePointIterator iterator = new CodePointIterator("");
                int i = 0;
                while (iterator.hasNext()) {
                    int codePoint = iterator.nextCodePoint();
                    CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                    chars[i] = decoder.transform(decoder.shiftFor(codePoint) - (key + i) + offset);
                    i++;
                }
                // Only the first matching element is read. The second test uses endsWith, so a
                // name with any text before the decoded suffix also matches.
                if (tagName.equals(new String(chars, 0, i)) || tagName.endsWith(StringDecoder.decodeDual("", (short) (KeyProvider4.key() ^ 0xffff826b), (short) (KeyProvider4.key() ^ 0xffffe151)))) {
                    // Runs until the matched element's own end tag, because readText consumes each
                    // child's end tag; text sitting directly inside the element is skipped.
                    while (this.parser.next() != 3) {
                        if (this.parser.getEventType() == 2) {
                            String childName = this.parser.getName().toLowerCase();
                            // If the decoded separator occurs, only the part after its first
                            // occurrence is compared, so a qualified child name matches by its
                            // local part.
                            int indexOf = childName.indexOf(StringDecoder.decode("", (short) (KeyProvider4.key() ^ 0xffffafd4)));
                            if (indexOf != -1) {
                                childName = childName.substring(indexOf + 1);
                            }
                            StringBuffer stringBuffer = new StringBuffer();
                            // The text is read before the name is tested, so children with
                            // unrecognised names are still consumed.
                            readText(stringBuffer);
                            String text = stringBuffer.toString();
                            short key2 = (short) (KeyProvider3.key() ^ 0x26b6);
                            short offset2 = (short) (KeyProvider3.key() ^ 0x73b);
                            int[] chars2 = new int["".length()];
                            CodePointIterator iterator2 = new CodePointIterator("");
                            int j = 0;
                            while (iterator2.hasNext()) {
                                int codePoint2 = iterator2.nextCodePoint();
                                CharDecoder decoder2 = CharDecoder.forCodePoint(codePoint2);
                                chars2[j] = decoder2.transform(decoder2.shiftFor(codePoint2) - (key2 + j) - offset2);
                                j++;
                            }
                            // Each recognised name fills one slot. A repeated child overwrites the
                            // earlier value, and unmatched children are dropped.
                            if (childName.equals(new String(chars2, 0, j))) {
                                values[0] = text;
                            } else {
                                short key3 = (short) (KeyProvider3.key() ^ 0xefb);
                                int[] chars3 = new int["".length()];
                                CodePointIterator iterator3 = new CodePointIterator("");
                                int k = 0;
                                while (iterator3.hasNext()) {
                                    int codePoint3 = iterator3.nextCodePoint();
                                    CharDecoder decoder3 = CharDecoder.forCodePoint(codePoint3);
                                    chars3[k] = decoder3.transform(decoder3.shiftFor(codePoint3) - (key3 + key3 + key3 + k));
                                    k++;
                                }
                                if (childName.equals(new String(chars3, 0, k))) {
                                    values[1] = text;
                                } else if (childName.equals(StringDecoder.decodeString("", (short) (KeyProvider.key() ^ 0x4935)))) {
                                    values[2] = text;
                                } else if (childName.equals(StringDecoder.decodeText("", (short) (KeyProvider2.key() ^ 0xffffa905)))) {
                                    values[3] = text;
                                } else {
                                    short key4 = (short) (KeyProvider.key() ^ 0x12c5);
                                    short offset4 = (short) (KeyProvider.key() ^ 0x27fc);
                                    int[] chars4 = new int["".length()];
                                    CodePointIterator iterator4 = new CodePointIterator("");
                                    int m = 0;
                                    while (iterator4.hasNext()) {
                                        int codePoint4 = iterator4.nextCodePoint();
                                        CharDecoder decoder4 = CharDecoder.forCodePoint(codePoint4);
                                        chars4[m] = decoder4.transform(key4 + m + decoder4.shiftFor(codePoint4) - offset4);
                                        m++;
                                    }
                                    if (childName.equals(new String(chars4, 0, m))) {
                                        values[4] = text;
                                    }
                                }
                            }
                        }
                    }
                    // Returns as soon as the first matching element closes, leaving the rest of
                    // the stream unread.
                    return values;
                }
            }
        }
        // Reached at end of document when no start tag matched.
        return null;
    }
}
