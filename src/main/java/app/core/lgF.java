/*
 * Each contents() call encodes every element, sorts the encodings as unsigned byte strings and
 * joins them, so the written order never depends on the order in which the elements were given.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A DER SET: its elements are written in the ascending order of their encodings (X.690 11.6).
 */
public class lgF extends bIF {
    private final List<bIF> items;

    public lgF(LqF elements) {
        // Copies the vector's list, so elements added to the vector later are not part of this
        // set.
        items = new ArrayList<bIF>(elements.items);
    }

    public lgF(bIF element) {
        items = Collections.singletonList(element);
    }

    @Override
    public int tag() {
        return 0x31;
    }

    @Override
    public byte[] contents() throws IOException {
        List<byte[]> encoded = new ArrayList<byte[]>();
        for (bIF item : items)
            encoded.add(item.getEncoded());
        Collections.sort(encoded, new Comparator<byte[]>() {
            @Override
            public int compare(byte[] a, byte[] b) {
                for (int i = 0; i < Math.min(a.length, b.length); i++) {
                    // Bytes compare unsigned: 0x80 sorts after 0x02, where signed bytes would put
                    // it first.
                    int d = (a[i] & 0xff) - (b[i] & 0xff);
                    if (d != 0)
                        return d;
                }
                // When one encoding is a prefix of the other, the shorter one sorts first.
                return a.length - b.length;
            }
        });
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] e : encoded)
            out.write(e);
        return out.toByteArray();
    }
}
