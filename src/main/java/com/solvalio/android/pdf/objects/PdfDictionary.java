package com.solvalio.android.pdf.objects;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A PDF dictionary: entries keyed by name (held without the slash). get() gives the entry with
 * indirect references resolved, getEntry() the entry as written. A key that is not found as
 * written is looked up regardless of case.
 */
public class PdfDictionary extends PdfObject {
    private final Map<String, PdfObject> entries = new LinkedHashMap<String, PdfObject>();

    public PdfObject get(String key) {
        PdfObject value = getEntry(key);
        return value == null ? null : value.resolve();
    }

    /** The entry under key with references resolved; the same as get. */
    public PdfObject lookup(String key) {
        return get(key);
    }

    public PdfObject getEntry(String key) {
        PdfObject value = entries.get(key);
        if (value == null) {
            for (Map.Entry<String, PdfObject> e : entries.entrySet()) {
                if (e.getKey().equalsIgnoreCase(key))
                    return e.getValue();
            }
        }
        return value;
    }

    public void put(String key, PdfObject value) {
        if (value == null)
            entries.remove(key);
        else
            entries.put(key, value);
    }

    public void remove(String key) {
        entries.remove(key);
    }

    public Set<String> keySet() {
        return entries.keySet();
    }

    @Override
    public void write(com.solvalio.android.pdf.io.PdfOutput out, Object encryption, int objectNumber, int generation)
            throws java.io.IOException {
        out.writeString("<<");
        for (Map.Entry<String, PdfObject> e : entries.entrySet()) {
            new PdfName(e.getKey()).write(out, encryption, objectNumber, generation);
            out.writeString(" ");
            e.getValue().write(out, encryption, objectNumber, generation);
            out.writeString("\n");
        }
        out.writeString(">>");
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
