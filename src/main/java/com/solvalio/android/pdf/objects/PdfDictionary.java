package com.solvalio.android.pdf.objects;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A PDF dictionary: entries keyed by name (held without the slash).
 */
public class PdfDictionary extends PdfObject {
    private final Map<String, PdfObject> entries = new LinkedHashMap<String, PdfObject>();

    public PdfObject get(String key) {
        return entries.get(key);
    }

    public PdfObject getEntry(String key) {
        return entries.get(key);
    }

    public void put(String key, PdfObject value) {
        if (value == null)
            entries.remove(key);
        else
            entries.put(key, value);
    }

    public Set<String> keySet() {
        return entries.keySet();
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
