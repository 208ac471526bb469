/*
 * Answers whether the JVM supports a named charset and builds six string constants when the class
 * loads. FIRST comes from StringDecoder.decodePair; each of the other five is built by a static
 * block that walks the code points of a source string and shifts each one by a key-derived offset
 * plus its position. The key providers are called during class initialization, so a failure there
 * surfaces on first use of the class.
 */
package app.core;

import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;

public class CharsetSupport {
    /**
     * Check if the charset is supported by the VM.
     *
     * @param strCharset Name of the charset.
     * @return True if the charset is supported.
     */
    public static boolean isCharsetSupported(final String strCharset) {

        // Charset.isSupported throws IllegalArgumentException on null, so null is answered false
        // here; a malformed name throws IllegalCharsetNameException, which is also mapped to
        // false.
        if (strCharset == null) {
            return false;

        } else try {

            return Charset.isSupported(strCharset);

        } catch (IllegalCharsetNameException e) {

            return false;
        }
    }
    public static final String FIRST = StringDecoder.decodePair("", (short) (KeyProvider3.getKey() ^ 0x6b6d), (short) (KeyProvider3.getKey() ^ 0x44ae));
    public static final String SECOND;
    static {
        String t = "";
        short keyalph = (short) (KeyProvider4.getKey() ^ 0xffff89ae);
        int n = keyalph;
        int l = t.length();
        // The array is sized by UTF-16 length, which is at least the number of code points, so
        // only the first j entries are filled and handed to new String.
        int name[] = new int[l];

        int j = 0;
        for (CodePointIterator i = new CodePointIterator(t); i.hasNext();) {
            final int codePoint = i.nextCodePoint();
            CharDecoder c = CharDecoder.forCodePoint(codePoint);
            // The offset is three times the key value plus the position; with n = 5, the code
            // point at j = 2 is shifted down by 17 before transform is applied.
            name[j] = c.transform(c.shiftFor(codePoint) - (n + n + n + j));
            ++j;
        }
        SECOND = new String(name, 0, j);
    }
    public static final String THIRD;
    static {
        String t = "";
        short keyalph = (short) (KeyProvider.getKey() ^ 0x9af);
        int n = keyalph;
        int l = t.length();
        int name[] = new int[l];

        int j = 0;
        for (CodePointIterator i = new CodePointIterator(t); i.hasNext();) {
            final int codePoint = i.nextCodePoint();
            CharDecoder c = CharDecoder.forCodePoint(codePoint);
            // Here the offset is added instead of subtracted: twice the key value plus the
            // position.
            name[j] = c.transform(n + n + j + c.shiftFor(codePoint));
            ++j;
        }
        THIRD = new String(name, 0, j);
    }
    public static final String FOURTH;
    static {
        String t = "";
        short keyalph = (short) (KeyProvider4.getKey() ^ 0xffffdfcf);
        int n = keyalph;
        int l = t.length();
        int name[] = new int[l];

        int j = 0;
        for (CodePointIterator i = new CodePointIterator(t); i.hasNext();) {
            final int codePoint = i.nextCodePoint();
            CharDecoder c = CharDecoder.forCodePoint(codePoint);
            // Subtracts a single key value plus the position.
            name[j] = c.transform(c.shiftFor(codePoint) - (n + j));
            ++j;
        }
        FOURTH = new String(name, 0, j);
    }
    public static final String FIFTH;
    static {
        String t = "";
        short keyalph = (short) (KeyProvider3.getKey() ^ 0x3c8);
        int n = keyalph;
        short keyston = (short) (KeyProvider3.getKey() ^ 0x4b9);
        int l1 = t.length();
        int name[] = new int[l1];

        int j1 = 0;
        for (CodePointIterator i = new CodePointIterator(t); i.hasNext();) {
            final int codePoint1 = i.nextCodePoint();
            CharDecoder c = CharDecoder.forCodePoint(codePoint1);
            // Combines two key values: adds n and the position, then subtracts keyston.
            name[j1] = c.transform(n + j1 + c.shiftFor(codePoint1) - keyston);
            ++j1;
        }
        FIFTH = new String(name, 0, j1);
    }
    public static final String SIXTH;
    static {
        String t = "";
        short keyalph = (short) (KeyProvider.getKey() ^ 0x49c7);
        int n = keyalph;
        int l = t.length();
        int name[] = new int[l];

        int j = 0;
        for (CodePointIterator i = new CodePointIterator(t); i.hasNext();) {
            final int codePoint = i.nextCodePoint();
            CharDecoder c = CharDecoder.forCodePoint(codePoint);
            // Adds three times the key value plus the position.
            name[j] = c.transform(n + n + n + j + c.shiftFor(codePoint));
            ++j;
        }
        SIXTH = new String(name, 0, j);
    }
}
