/*
 * Orders File objects by passing their path strings to a SortOrder, which decides how the strings
 * compare. Ready-made instances cover the default, primary and secondary orders, each paired with
 * a reversed wrapper. toString places the chosen order between two text pieces built at run time
 * from key-shifted literals.
 */
package app.core;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

public class FileComparator extends BaseComparator implements Serializable {
    public static final Comparator<File> DEFAULT = new FileComparator();
    public static final Comparator<File> DEFAULT_REVERSE = new ReverseFileComparator(DEFAULT);
    public static final Comparator<File> PRIMARY_ORDER = new FileComparator(SortOrder.PRIMARY);
    public static final Comparator<File> PRIMARY_ORDER_REVERSE = new ReverseFileComparator(PRIMARY_ORDER);
    public static final Comparator<File> SECONDARY_ORDER = new FileComparator(SortOrder.SECONDARY);
    public static final Comparator<File> SECONDARY_ORDER_REVERSE = new ReverseFileComparator(SECONDARY_ORDER);
    /**
     * Never null, because both constructors fall back to SortOrder.DEFAULT.
     */
    private final SortOrder comparator;

    public FileComparator() {
        this.comparator = SortOrder.DEFAULT;
    }

    public FileComparator(SortOrder sort) {
        if (sort == null) {
            // A null order is replaced, so compare never has to call through a null order.
            sort = SortOrder.DEFAULT;
        }
        this.comparator = sort;
    }

    @Override
    public int compare(File file1, File file2) {
        // Paths are compared exactly as given, without resolving them, and a null file causes a
        // NullPointerException.
        return this.comparator.compareStrings(file1.getPath(), file2.getPath());
    }

    @Override
    public String toString() {
        StringBuilder append = new StringBuilder().append(super.toString());
        short key = (short) (KeyProvider.nextInt() ^ 0x105);
        short key2 = (short) (KeyProvider.nextInt() ^ 0x47a3);
        int[] codePoints = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            // Each code point is moved by key plus its index minus key2 before it is remapped.
            codePoints[i] = decoder.fromOffset(key + i + decoder.toOffset(codePoint) - key2);
            i++;
        }
        StringBuilder append2 = append.append(new String(codePoints, 0, i)).append(this.comparator);
        short key3 = (short) (KeySourceD.stateValue() ^ 0xfffff183);
        int[] codePoints2 = new int["".length()];
        CodePointReader codePointReader2 = new CodePointReader("");
        int i2 = 0;
        while (codePointReader2.hasNext()) {
            int codePoint2 = codePointReader2.next();
            CharDecoder decoder2 = CharDecoder.forCodePoint(codePoint2);
            // Here the shift is three times key3 plus the index, and it is added rather than
            // subtracted.
            codePoints2[i2] = decoder2.fromOffset(key3 + key3 + key3 + i2 + decoder2.toOffset(codePoint2));
            i2++;
        }
        return append2.append(new String(codePoints2, 0, i2)).toString();
    }
}
