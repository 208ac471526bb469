/*
 * Orders byte arrays by their length alone, shortest first, and ignores their contents.
 */
package app.core;

import java.util.Comparator;

public final class ByteArrayLengthComparator implements Comparator<byte[]> {
    @Override
    public final int compare(byte[] a, byte[] b) {
        return (a).length - (b).length;
    }
}
