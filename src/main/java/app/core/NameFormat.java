/*
 * Formats and parses name strings made of type=value attributes. appendAttribute writes a type
 * label and the value escaped by toEscapedString. canonicalize trims and lowercases a value,
 * decodes a leading '#' hex form and collapses repeated spaces. parseAttributes splits a string
 * into tokens and resolves each type through the lookup, grouping '+'-joined parts into one
 * multi-valued entry. lookupValue resolves a type given by prefix, by a leading digit or by table
 * name.
 */
package app.core;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class NameFormat {
    public static void appendAttribute(StringBuffer stringBuffer, AttributeType attributeType, Hashtable hashtable) {
        // The label comes from the table keyed by the attribute type; without an entry, the type's
        // own id is used.
        String str = (String) hashtable.get(attributeType.getType());
        stringBuffer.append(str != null ? str : attributeType.getType().getId());
        stringBuffer.append('=');
        stringBuffer.append(toEscapedString(attributeType.getValue()));
    }

    public static String canonicalize(String str) {
        String normalized = KeyNormalizer.lower(str.trim());
        // A leading '#' marks a hex-encoded object; only an OidPrimitive result replaces the text,
        // otherwise the lowered hex string is kept.
        if (normalized.length() > 0 && normalized.charAt(0) == '#') {
            AsnObject2 parseObject = parseObject(normalized);
            if (parseObject instanceof OidPrimitive) {
                normalized = KeyNormalizer.lower(((OidPrimitive) parseObject).getString().trim());
            }
        }
        return collapseSpaces(normalized);
    }

    public static String toEscapedString(AsnObject asn1Object) {
        StringBuffer stringBuffer = new StringBuffer();
        boolean isString = asn1Object instanceof OidPrimitive;
        String escape = StringDecoder.unwrap("", (short) (SeedKeys.key() ^ 0x5ad7));
        String str;
        // String-like values other than DerOctetString2 are written as their text, and a leading
        // '#' gets the escape prefix so it is not read back as hex; all other values become a
        // decoded prefix followed by their transcoded encoding, one char per byte.
        if (isString && !(asn1Object instanceof DerOctetString2)) {
            str = ((OidPrimitive) asn1Object).getString();
            if (str.length() > 0 && str.charAt(0) == '#') {
                str = new StringBuilder(escape).append(str).toString();
            }
        } else {
            short key = (short) (KeyProviderD.key() ^ 0xffffff15);
            short offset = (short) (KeyProviderD.key() ^ 0xffff8312);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                GlyphMapper mapper = GlyphMapper.of(codePoint);
                codes[count] = mapper.fromIndex(mapper.toIndex(codePoint) - (key + count) - offset);
                count++;
            }
            String prefix = new String(codes, 0, count);
            str = new StringBuilder(prefix).append(bytesToString(StreamCodec.transcodeAllToBytes(asn1Object.getEncoding().toBytes()))).toString();
        }
        stringBuffer.append(str);
        int length = stringBuffer.length();
        int i = 0;
        // When the buffer starts with a backslash followed by '#', those two characters are left
        // untouched by the escaping loop.
        if (stringBuffer.length() >= 2 && stringBuffer.charAt(0) == '\\' && stringBuffer.charAt(1) == '#') {
            i = 2;
        }
        for (int i2 = i; i2 != length; i2++) {
            if (stringBuffer.charAt(i2) == ',' || stringBuffer.charAt(i2) == '\"' || stringBuffer.charAt(i2) == '\\' || stringBuffer.charAt(i2) == '+' || stringBuffer.charAt(i2) == '=' || stringBuffer.charAt(i2) == '<' || stringBuffer.charAt(i2) == '>' || stringBuffer.charAt(i2) == ';') {
                // Inserting grows the buffer, so length is increased to keep the loop bound in
                // step.
                stringBuffer.insert(i2, escape);
                i2++;
                length++;
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Copies the vector into an array in element order; toStringArray below does the same for
     * strings.
     */
    private static AttributeValue[] toValueArray(Vector vector) {
        AttributeValue[] attributeValueArr = new AttributeValue[vector.size()];
        for (int i = 0; i != attributeValueArr.length; i++) {
            attributeValueArr[i] = (AttributeValue) vector.elementAt(i);
        }
        return attributeValueArr;
    }

    public static AsnObject parseHexObject(String str, int i) throws IOException {
        String lowered = KeyNormalizer.lower(str);
        // The byte count is (length - i) / 2; for example, "#0a1b" with i = 1 yields bytes 0x0a
        // and 0x1b, where '0' gives 0 << 4 and 'a' gives 10.
        byte[] bArr = new byte[((lowered.length() - i) / 2)];
        for (int i2 = 0; i2 != bArr.length; i2++) {
            int i3 = (i2 * 2) + i;
            char charAt = lowered.charAt(i3);
            char charAt2 = lowered.charAt(i3 + 1);
            if (charAt < 'a') {
                bArr[i2] = (byte) ((charAt - '0') << 4);
            } else {
                bArr[i2] = (byte) (((charAt - 'a') + 10) << 4);
            }
            if (charAt2 < 'a') {
                bArr[i2] = (byte) (((byte) (charAt2 - '0')) | bArr[i2]);
            } else {
                bArr[i2] = (byte) (((byte) ((charAt2 - 'a') + 10)) | bArr[i2]);
            }
        }
        return AsnObject2.fromBytes(bArr);
    }

    public static AttributeValue lookupValue(String str, Hashtable hashtable) {
        // The uppercased prefix check makes the prefix case-insensitive; substring(4) drops the
        // first four characters.
        if (KeyNormalizer.upper(str).startsWith(StringDecoder.restore("", (short) (KeyProvider.key() ^ 0x7dae)))) {
            return new AttributeValue(str.substring(4));
        }
        // A value starting with a digit is taken as a numeric id. An empty string makes charAt(0)
        // throw.
        if (str.charAt(0) >= '0' && str.charAt(0) <= '9') {
            return new AttributeValue(str);
        }
        // Names are looked up in lowercase, and an unknown name throws IllegalArgumentException.
        AttributeValue attributeValue = (AttributeValue) hashtable.get(KeyNormalizer.lower(str));
        if (attributeValue != null) {
            return attributeValue;
        }
        StringBuilder sb = new StringBuilder(StringDecoder.unscramble("", (short) (KeyProviderD.key() ^ 0xffffa594), (short) (KeyProviderD.key() ^ 0xffffcbef)));
        sb.append(str);
        throw new IllegalArgumentException(sb.append(StringDecoder.unmask("", (short) (KeyProviderD.key() ^ 0xfffffb6d), (short) (KeyProviderD.key() ^ 0xffff8868))).toString());
    }

    private static String bytesToString(byte[] bArr) {
        char[] cArr = new char[bArr.length];
        for (int i = 0; i != cArr.length; i++) {
            cArr[i] = (char) (bArr[i] & 255);
        }
        return new String(cArr);
    }

    private static String[] toStringArray(Vector vector) {
        String[] strArr = new String[vector.size()];
        for (int i = 0; i != strArr.length; i++) {
            strArr[i] = (String) vector.elementAt(i);
        }
        return strArr;
    }

    public static String collapseSpaces(String str) {
        StringBuffer stringBuffer = new StringBuffer();
        if (str.length() != 0) {
            char charAt = str.charAt(0);
            stringBuffer.append(charAt);
            int i = 1;
            while (i < str.length()) {
                char charAt2 = str.charAt(i);
                // Only a space that follows another space is dropped, so "a  b   c" becomes "a b
                // c".
                if (charAt != ' ' || charAt2 != ' ') {
                    stringBuffer.append(charAt2);
                }
                i++;
                charAt = charAt2;
            }
        }
        return stringBuffer.toString();
    }

    public static NameEntry[] parseAttributes(String str, CurveNameLookupA curveNameLookupA) {
        TokenReader tokenReader = new TokenReader(str);
        NameBuilder nameBuilder = new NameBuilder(curveNameLookupA);
        outer:
        while (tokenReader.hasMoreTokens()) {
            String token = tokenReader.nextToken();
            // 61 is '=', and a token without it is rejected.
            int indexOf = token.indexOf(61);
            if (indexOf == -1) {
                throw new IllegalArgumentException(StringDecoder.decode("", (short) (KeyProvider.key() ^ 0x6c5f)));
            }
            String substring2 = token.substring(0, indexOf);
            String substring3 = token.substring(indexOf + 1);
            AttributeValue attribute = curveNameLookupA.lookupAttribute(substring2);
            // 43 is '+'; a '+' at index 0 is not treated as a split. Tracing "CN=a+SN=b": type CN
            // gets part "a", and then "SN=b" adds type SN with "b", both in one multi-valued
            // entry.
            if (substring3.indexOf(43) > 0) {
                TokenReader tokenReader2 = new TokenReader(substring3, '+');
                String part = tokenReader2.nextToken();
                Vector vector = new Vector();
                Vector vector2 = new Vector();
                while (true) {
                    vector.addElement(attribute);
                    vector2.addElement(part);
                    if (!tokenReader2.hasMoreTokens()) {
                        nameBuilder.addMultiValued(toValueArray(vector), toStringArray(vector2));
                        continue outer;
                    }
                    String nextPart = tokenReader2.nextToken();
                    int indexOf2 = nextPart.indexOf(61);
                    // A '+' part without '=' makes indexOf return -1, and substring(0, -1) throws.
                    String substring4 = nextPart.substring(0, indexOf2);
                    part = nextPart.substring(indexOf2 + 1);
                    attribute = curveNameLookupA.lookupAttribute(substring4);
                }
            }
            nameBuilder.add(attribute, substring3);
        }
        return nameBuilder.build().getEntries();
    }

    private static AsnObject2 parseObject(String str) {
        try {
            // The leading '#' is dropped before the bytes are decoded, and an IOException is
            // rethrown as IllegalStateException.
            return AsnObject2.fromBytes(StreamCodec.transcodeStringToBytes(str.substring(1)));
        } catch (IOException e) {
            throw new IllegalStateException(new StringBuilder(StringDecoder.reveal("", (short) (KeySourceD.key() ^ 0xffffda96))).append(e).toString());
        }
    }
}
