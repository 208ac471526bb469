package com.solvalio.android.pdf.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * A PDF array of objects.
 */
public class PdfArray extends PdfObject {
    private final List<PdfObject> items = new ArrayList<PdfObject>();

    public PdfArray() {
    }

    public PdfArray(PdfObject... values) {
        for (PdfObject v : values)
            items.add(v);
    }

    public int size() {
        return items.size();
    }

    /** The item at index, an indirect reference resolved. */
    public PdfObject get(int index) {
        PdfObject value = items.get(index);
        return value == null ? null : value.resolve();
    }

    /** The item at index as written. */
    public PdfObject getEntry(int index) {
        return items.get(index);
    }

    public void add(PdfObject value) {
        items.add(value);
    }

    @Override
    public String toString() {
        return items.toString();
    }
}
