/*
 * Appends a text form of a string map to a StringBuilder. It writes an opening piece, then each
 * entry as key and value pieces with a separator between entries, then a closing piece. Every
 * fixed piece is computed at run time from key values. A non-null value is wrapped with the same
 * piece on both sides that also precedes the key.
 */
package app.core;

import java.util.HashMap;

public final class MapFormatter {
    public static void appendMap(StringBuilder sb, HashMap<String, String> hashMap) {
        short nextLong = (short) (KeySourceD.next() ^ (-14891));
        int[] iArr = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int nextCodePoint = codePointReader.nextCodePoint();
            CharDecoder forCodePoint = CharDecoder.forCodePoint(nextCodePoint);
            iArr[i] = forCodePoint.transform(forCodePoint.shiftFor(nextCodePoint) - (nextLong + nextLong + i));
            i++;
        }
        // The opening piece is appended before any entry, so an empty map still yields the opening
        // piece followed by the closing piece.
        sb.append(new String(iArr, 0, i));
        // z marks the first entry. The separator goes before every entry except the first, so n
        // entries get n-1 separators; for example, 3 entries get 2.
        boolean z = true;
        // Entries come out in HashMap iteration order, which is neither insertion order nor sorted
        // order.
        for (String str : hashMap.keySet()) {
            if (!z) {
                short nextLong2 = (short) (KeyProviderD.nextLong() ^ (-8032));
                short nextLong3 = (short) (KeyProviderD.nextLong() ^ (-13504));
                int[] iArr2 = new int["<".length()];
                CodePointReader codePointReader2 = new CodePointReader("<");
                int i4 = 0;
                while (codePointReader2.hasNext()) {
                    int nextCodePoint2 = codePointReader2.nextCodePoint();
                    CharDecoder forCodePoint2 = CharDecoder.forCodePoint(nextCodePoint2);
                    iArr2[i4] = forCodePoint2.transform(forCodePoint2.shiftFor(nextCodePoint2) - (nextLong2 + i4) + nextLong3);
                    i4++;
                }
                sb.append(new String(iArr2, 0, i4));
            } else {
                z = false;
            }
            String str2 = hashMap.get(str);
            // str3 is computed once per entry and used both before the key and on each side of a
            // non-null value.
            String str3 = StringDecoder.decodeWithKeys("", (short) (KeyProvider.nextInt() ^ 6056), (short) (KeyProvider.nextInt() ^ 30899));
            sb.append(str3);
            sb.append(str);
            sb.append(StringDecoder.decodeMasked("", (short) (KeyProviderD.nextLong() ^ (-13788))));
            // A null value, which HashMap permits, is written as a fixed replacement piece instead
            // of a wrapped value.
            if (str2 == null) {
                sb.append(StringDecoder.decodeWithKeyPair("", (short) (KeyProviderD.nextLong() ^ (-23256)), (short) (KeyProviderD.nextLong() ^ (-24097))));
            } else {
                sb.append(str3);
                sb.append(str2);
                sb.append(str3);
            }
        }
        short nextInt = (short) (KeyProvider.nextInt() ^ 6710);
        int[] iArr6 = new int["".length()];
        CodePointReader codePointReader6 = new CodePointReader("");
        int i10 = 0;
        while (codePointReader6.hasNext()) {
            int nextCodePoint6 = codePointReader6.nextCodePoint();
            CharDecoder forCodePoint6 = CharDecoder.forCodePoint(nextCodePoint6);
            iArr6[i10] = forCodePoint6.transform(forCodePoint6.shiftFor(nextCodePoint6) - (nextInt + nextInt + nextInt + i10));
            i10++;
        }
        // The closing piece is appended after the loop, once, whatever the map's size.
        sb.append(new String(iArr6, 0, i10));
    }
}
