/*
 * Merges two DataField lists by copying each into a single-page native Document, letting
 * DocumentConsolidator combine them, then converting the merged document back into DataFields.
 * Documents hold resources released by dispose, so every Document made here is disposed in a
 * finally block or on a failed build. A null list on either side short-circuits to a copy of the
 * other list.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import android.graphics.Rect;

import com.cyvaren.android.abc.document.Document;
import com.cyvaren.android.abc.document.DocumentConsolidator;
import com.cyvaren.android.abc.document.Field;
import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMerger;
import com.cyvaren.mobile.sdk.capture.model.FieldLocation;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DocumentFieldMerger implements FieldMerger {

    @Inject
    public DocumentFieldMerger() {
    }

    @Override
    public List<DataField> merge(List<DataField> lhs, List<DataField> rhs) {
        // If both lists are null this returns a new empty list, since copyFields maps null to an
        // empty ArrayList.
        if (lhs == null) {
            return copyFields(rhs);
        }

        if (rhs == null) {
            return copyFields(lhs);
        }

        Document left = null;
        Document right = null;
        Document result = null;

        try {
            left = toDocument(lhs);
            right = toDocument(rhs);
            result = new DocumentConsolidator().mergeDocument(left, right);

            // The merged fields are converted into DataFields before the finally block disposes
            // the documents, so the result does not depend on the released documents.
            return toDataFields(result);
        } finally {
            disposeQuietly(result);
            disposeQuietly(right);
            disposeQuietly(left);
        }
    }

    private static Document toDocument(List<DataField> fields) {
        final Document result = new Document();
        try {
            final int pageIndex = 0;
            // Every field goes onto page 0 of a fixed 1 by 1 page; the page size is not derived
            // from the field rectangles.
            final int pageWidth = 1;
            final int pageHeight = 1;
            result.addPage(pageIndex, pageWidth, pageHeight);
            for (DataField field : fields) {
                result.addField(pageIndex, toRect(field), field.getName(), field.getObject(),
                        (float) field.getConfidence());
            }

            return result;
        } catch (Throwable e) {
            result.dispose();
            throw e;
        }
    }

    private static List<DataField> copyFields(List<DataField> fields) {
        return fields == null ? new ArrayList<DataField>() : new ArrayList<>(fields);
    }

    private static List<DataField> toDataFields(Document document) {
        final List<DataField> result = new ArrayList<>(document.getFields().size());
        for (Field field : document.getFields()) {
            result.add(DataField.fromExtractorField(field));
        }
        return result;
    }

    private static Rect toRect(DataField dataField) {
        // A field without a location yields the default all-zero Rect.
        final Rect result = new Rect();
        final FieldLocation location = dataField.getLocation();
        if (location != null) {
            // Coordinates are truncated after summing, e.g. origin (10.7, 5.2) with size 20 by 8
            // gives left 10, top 5, right 30, bottom 13.
            result.left = (int) location.origin.x;
            result.top = (int) location.origin.y;
            result.right = (int) (location.origin.x + location.size.width);
            result.bottom = (int) (location.origin.y + location.size.height);
        }
        return result;
    }

    private static void disposeQuietly(Document document) {
        if (document != null) {
            document.dispose();
        }
    }

}
