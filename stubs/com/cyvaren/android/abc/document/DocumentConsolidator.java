package com.cyvaren.android.abc.document;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the native document consolidator (the native library can't be had here): it
 * merges two documents field by field, keeping for each label the field with the higher
 * confidence (the first document's on a tie), in first-seen order.
 */
public class DocumentConsolidator {

    public Document mergeDocument(Document first, Document second) {
        Map<String, Field> best = new LinkedHashMap<>();
        for (Document document : new Document[] {first, second}) {
            for (Field field : document.getFields()) {
                Field kept = best.get(field.getLabel());
                if (kept == null || field.getConfidence() > kept.getConfidence()) {
                    best.put(field.getLabel(), field);
                }
            }
        }
        Document result = new Document();
        result.addPage(0, 1, 1);
        for (Field field : best.values()) {
            result.addField(0, field.getRectangle(), field.getLabel(), field.getValue(), field.getConfidence());
        }
        return result;
    }
}
