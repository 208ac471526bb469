/*
 * Parses a line-based form from a character stream into an instance of targetClass. readForm
 * checks an opening keyword and the form name, then loops over property lines. For each line,
 * readKeyword takes the name, readAttributes consumes attributes up to ':', and the value is read
 * either as one folded line or as a ';'-separated list. A keyword equal to a second expected value
 * ends the loop. Every method reads from the same PeekableReader, so each call resumes where the
 * previous one stopped, and the calls must come in this order.
 */
package app.core;

import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.util.Vector;

public class ObjectReader
{
    public PeekableReader reader;
    public Class targetClass = null;

    public ObjectReader(Reader reader, Class cls)
    {
        this.reader = new PeekableReader(reader);
        this.targetClass = cls;
    }

    // A line starting with a space continues the previous one.
    public String readText() throws IOException
    {
        String text = this.reader.readLine();
        // A continuation line's leading space is consumed and its text is appended with no
        // separator. For example, "ab" followed by " cd" yields "abcd".
        while (this.reader.peek(0) == ' ') {
            this.reader.read();
            text = text + this.reader.readLine();
        }
        return text;
    }

    /**
     * Collects ';'-separated entries, following continuation lines, and returns an array of
     * exactly i slots. Entries beyond i are dropped and unfilled slots stay null.
     */
    public String[] readStringArray(int i) throws IOException
    {
        Vector vector = new Vector();
        StringBuffer stringBuffer = new StringBuffer();
        // Loop flag: stays 1 while the value continues onto another line and becomes 0 at a line
        // end with no continuation.
        int i3 = 1;
        do {
            PeekableReader peekableReader = this.reader;
            short key = (short) (CipherSeed.next() ^ -25447);
            short key2 = (short) (CipherSeed.next() ^ -4382);
            int[] codePoints = new int["".length()];
            CodePointReader codePointReader = new CodePointReader("");
            int i4 = 0;
            while (codePointReader.hasNext()) {
                int codePoint = codePointReader.nextCodePoint();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codePoints[i4] = decoder.transform(decoder.shiftFor(codePoint) - (key + i4) - key2);
                i4++;
            }
            // Appends text up to the delimiter built above. The character that stopped the read is
            // consumed next and decides what happens.
            stringBuffer.append(peekableReader.readUntil(new String(codePoints, 0, i4)));
            int read = this.reader.read();
            // At a line end (10 or 13), a CR LF pair is treated as one break. If a space follows,
            // it is dropped and the value continues; otherwise the value ends.
            if (read == 10 || read == 13) {
                if (read == 13 && this.reader.peek(0) == 10) {
                    this.reader.read();
                }
                if (this.reader.peek(0) == ' ') {
                    this.reader.read();
                    i3 = 1;

                } else {
                    i3 = 0;
                }
            } else if (read == 59) {
                vector.addElement(stringBuffer.toString());
                stringBuffer.setLength(0);
            }
        } while (i3 != 0);
        // The final entry has no trailing ';', so it is added here, but only if it is non-empty.
        if (stringBuffer.length() != 0) {
            vector.addElement(stringBuffer.toString());
        }
        // For example, with three collected entries and i = 2, the third entry is dropped. With
        // one entry and i = 3, slots 1 and 2 stay null.
        String[] values = new String[i];
        for (int i2 = 0; i2< Math.min(values.length, vector.size()); i2++) {
            values[i2] = (String) vector.elementAt(i2);
        }
        return values;
    }

    /**
     * Reads text up to a delimiter built at runtime, then trims it, lower-cases it and echoes it
     * to standard output. Returns null when nothing follows it in the stream, so a keyword at the
     * very end of input counts as absent.
     */
    public String readKeyword() throws IOException
    {
        PeekableReader peekableReader = this.reader;
        short key = (short) (MaskSeed.next() ^ -9236);
        short key2 = (short) (MaskSeed.next() ^ -13397);
        int[] codePoints = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints[i] = decoder.transform(decoder.shiftFor(codePoint) - (key + i) + key2);
            i++;
        }
        String trim = peekableReader.readUntil(new String(codePoints, 0, i)).trim().toLowerCase();
        PrintStream printStream = System.out;
        StringBuilder sb = new StringBuilder();
        printStream.println(sb.append(StringDecoder.decode("", (short) (CipherSeed.next() ^ -31417), (short) (CipherSeed.next() ^ -26178))).append(trim).toString());
        return this.reader.peek(0) == -1 ? null : trim;
    }

    /**
     * Returns null when no keyword is available. Throws RuntimeException when the opening keyword
     * or the form name does not match.
     */
    public FormObject readForm() throws IOException
    {

        String readKeyword = readKeyword();
        if (readKeyword != null) {
            short key = (short) (ShiftSeed.next() ^ 2537);
            int[] codePoints = new int["".length()];
            CodePointReader codePointReader = new CodePointReader("");
            int i = 0;
            while (codePointReader.hasNext()) {
                int codePoint = codePointReader.nextCodePoint();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codePoints[i] = decoder.transform(decoder.shiftFor(codePoint) - (key + key + key + i));
                i++;
            }
            // The first keyword must equal the expected opening value; otherwise control falls to
            // the final throw below.
            if (readKeyword.equals(new String(codePoints, 0, i))) {
                FormObject form;
                try {
                    // newInstance needs an accessible no-argument constructor. Any failure here,
                    // including a ClassCastException when the class is not a FormObject, is
                    // rethrown as a RuntimeException that carries only the exception's text.
                    form = (FormObject) this.targetClass.newInstance();
                } catch (Exception e) {
                    String sb = e.toString();
                    throw new RuntimeException(sb);
                }
                // Consumes the single character that stopped readKeyword before the name is read.
                this.reader.read();
                // Only the text read from the stream is lower-cased, so getFormName must return
                // lower case for a match.
                if (form.getFormName().equals(readText().toLowerCase())) {
                    // Each pass handles one property line. The loop exits only when the keyword
                    // equals the terminating value; the rest of that line is then echoed and the
                    // filled form is returned.
                    while (true) {
                        readKeyword = readKeyword();
                        short key2 = (short) (CipherSeed.next() ^ -21471);
                        int[] codePoints2 = new int["".length()];
                        CodePointReader codePointReader2 = new CodePointReader("");
                        int i2 = 0;
                        while (codePointReader2.hasNext()) {
                            int codePoint2 = codePointReader2.nextCodePoint();
                            CharDecoder decoder2 = CharDecoder.forCodePoint(codePoint2);
                            codePoints2[i2] = decoder2.transform(key2 + key2 + i2 + decoder2.shiftFor(codePoint2));
                            i2++;
                        }
                        if (readKeyword.equals(new String(codePoints2, 0, i2))) {
                            this.reader.read();
                            PrintStream printStream = System.out;
                            StringBuilder sb2 = new StringBuilder();
                            short key3 = (short) (ShiftSeed.next() ^ 31336);
                            int[] codePoints3 = new int["".length()];
                            CodePointReader codePointReader3 = new CodePointReader("");
                            int i3 = 0;
                            while (codePointReader3.hasNext()) {
                                int codePoint3 = codePointReader3.nextCodePoint();
                                CharDecoder decoder3 = CharDecoder.forCodePoint(codePoint3);
                                codePoints3[i3] = decoder3.transform(decoder3.shiftFor(codePoint3) - (key3 + i3));
                                i3++;
                            }
                            printStream.println(sb2.append(new String(codePoints3, 0, i3)).append(readText()).toString());
                            break;
                        }
                        // Any other keyword names a property. Its attributes are read first, then
                        // its value. Field kind 1 reads a list sized by getFieldCount; every other
                        // kind reads one folded line.
                        PropertyBag property = new PropertyBag(readKeyword);
                        readAttributes(property);
                        Object value = form.getFieldKind(readKeyword) != 1 ? readText() : readStringArray(form.getFieldCount(readKeyword));
                        property.setValue(value);
                        PrintStream printStream2 = System.out;
                        StringBuilder sb3 = new StringBuilder();
                        printStream2.println(sb3.append(StringDecoder.decodeAlternate("", (short) (OffsetSeed.nextInt() ^ 13836), (short) (OffsetSeed.nextInt() ^ 23770))).append(value).toString());
                        form.addProperty(property);
                    }
                    return form;
                }
                // Reached when the form name does not match.
                short key4 = (short) (ShiftSeed.next() ^ 25464);
                int[] codePoints5 = new int["".length()];
                CodePointReader codePointReader5 = new CodePointReader("");
                int i5 = 0;
                while (codePointReader5.hasNext()) {
                    int codePoint5 = codePointReader5.nextCodePoint();
                    CharDecoder decoder5 = CharDecoder.forCodePoint(codePoint5);
                    codePoints5[i5] = decoder5.transform(key4 + key4 + key4 + i5 + decoder5.shiftFor(codePoint5));
                    i5++;
                }
                String sb4 = new String(codePoints5, 0, i5);
                throw new RuntimeException(sb4);
            }
            // Reached when the opening keyword is not the expected one.
            short key5 = (short) (OffsetSeed.nextInt() ^ 5627);
            int[] codePoints6 = new int["".length()];
            CodePointReader codePointReader6 = new CodePointReader("");
            int i6 = 0;
            while (codePointReader6.hasNext()) {
                int codePoint6 = codePointReader6.nextCodePoint();
                CharDecoder decoder6 = CharDecoder.forCodePoint(codePoint6);
                codePoints6[i6] = decoder6.transform(decoder6.shiftFor(codePoint6) - (key5 + key5 + i6));
                i6++;
            }
            String sb5 = new String(codePoints6, 0, i6);
            throw new RuntimeException(sb5);
        }

        return null;
    }

    // Reads "name" or "name=value" attributes up to the ':' separator.
    public void readAttributes(PropertyBag property) throws IOException
    {
        // Leading spaces (32) are skipped. The character just read acts as lookahead, so an
        // immediate ':' (58) means the property has no attributes.
        int read = this.reader.read();
        while (read == 32) {
            read = this.reader.read();
        }
        while (read != 58) {
            // Reads an attribute name, then checks the next character. An '=' (61) means a value
            // follows, which is read up to another delimiter and stored with putProperty. Anything
            // else stores the name as a flag set to true.
            String trim = this.reader.readUntil(StringDecoder.decode("", (short) (OffsetSeed.nextInt() ^ 649), (short) (OffsetSeed.nextInt() ^ 7575))).trim().toLowerCase();
            read = this.reader.read();
            if (read == 61) {
                String trim2 = this.reader.readUntil(StringDecoder.decodeSingle("", (short) (MaskSeed.next() ^ -29681))).trim().toLowerCase();
                read = this.reader.read();
                property.putProperty(trim, trim2);
            } else {
                property.setToken(trim, true);
            }
        }
    }
}
