/*
 * Orders cookie entries by name, then by domain ignoring case, then by path. Each later key is
 * consulted only while the earlier ones tie. A null domain sorts as empty and a domain without a
 * dot gets a computed suffix. A null path is replaced by a computed default path before comparing.
 */
package app.core;

import java.io.Serializable;
import java.util.Comparator;

public class FileEntryComparator implements Serializable, Comparator<CookieEntry> {
    private static final long serialVersionUID = 4466565437490631532L;

    @Override
    public int compare(CookieEntry o1, CookieEntry o2) {
        int val = 0;
        // Name comparison is case-sensitive, and a null name on either entry throws.
        val = o1.getName().compareTo(o2.getName());
        if (val == 0) {
            String n1 = o1.getDomain();
            String suffix = StringCipher.decodeMixed("", (short) (ShiftSeed.value() ^ 0x6fdb),
                    (short) (ShiftSeed.value() ^ 0x9fd));
            String n2 = o2.getDomain();
            // A dot-free host gets the suffix so it compares like a full domain; a null domain
            // becomes empty and sorts before any non-empty one.
            if (n1 == null)
                n1 = "";
            else if (n1.indexOf('.') == -1)
                n1 += suffix;

            if (n2 == null)
                n2 = "";
            else if (n2.indexOf('.') == -1)
                n2 += suffix;

            val = n1.compareToIgnoreCase(n2);
        }
        if (val == 0) {
            String f1 = o1.getPath();
            short seed = (short) (MaskSeed.value() ^ 0xffffc7e5);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                // Each code point of the default path is its input value plus the seed plus its
                // index.
                codes[i] = codec.fromValue(seed + i + codec.toValue(codePoint));
                i++;
            }
            String defaultPath = new String(codes, 0, i);
            String f2 = o2.getPath();
            // Two null paths both become the default path and so compare equal.
            if (f1 == null)
                f1 = defaultPath;
            if (f2 == null)
                f2 = defaultPath;

            val = f1.compareTo(f2);
        }
        return val;
    }
}
