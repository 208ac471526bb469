/*
 * Encodes a DER SEQUENCE of bIF elements: tag 0x30, with contents made by concatenating each
 * element's full encoding in list order.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * An ASN.1 SEQUENCE: its elements in order.
 */
public class TkF extends bIF {
    final List<bIF> items;

    TkF(List<bIF> items) {
        // Copies the list, so later changes to the caller's list leave this sequence as built.
        this.items = new ArrayList<bIF>(items);
    }

    /** The element at index. */
    public bIF Fno(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }

    @Override
    public int tag() {
        return 0x30;
    }

    @Override
    public byte[] contents() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (bIF item : items)
            out.write(item.getEncoded());
        return out.toByteArray();
    }
}
