/*
 * Parses a KTA answer's field list into a map keyed by name, which getString then reads. Each init
 * replaces the earlier contents, so the helper holds only the fields of the last JSON it was
 * given.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.kta;

import com.cyvaren.mobile.sdk._internal.Log2;
import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk.capture.model.Field;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the fields of a KTA job's answer: {"fields": [{"name", "value", "confidence"}, ...]}.
 */
public class KtaJsonExactionHelper implements IJsonExactionHelper {

    private final Map<String, Field<String>> fields = new HashMap<String, Field<String>>();

    @Inject
    public KtaJsonExactionHelper() {
    }

    @Override
    public void init(String jsonText) {
        if (jsonText == null) {
            throw new IllegalArgumentException("json cannot be null");
        }
        // Cleared first so fields from an earlier answer never carry over, even when this parse
        // fails.
        fields.clear();
        try {
            JSONArray jFields = new JSONObject(jsonText).optJSONArray("fields");
            // A missing or non-array "fields" gives null, so the loop runs zero times and the map
            // stays empty.
            for (int i = 0; jFields != null && i < jFields.length(); i++) {
                JSONObject field = jFields.optJSONObject(i);
                // Non-object entries and entries with a missing or empty name are skipped; a
                // repeated name keeps the last entry.
                if (field != null && !field.optString("name").isEmpty()) {
                    // A missing value reads as an empty string and a missing confidence as NaN, by
                    // org.json's opt defaults.
                    fields.put(field.optString("name"), new Field<String>(field.optString("name"), field.optString("value"),
                            field.optDouble("confidence"), null));
                }
            }
        } catch (JSONException e) {
            // Malformed text fails in the JSONObject constructor before anything is added, so the
            // map stays empty and the error is only logged.
            Log2.e(e);
        }
    }

    @Override
    public Field<String> getString(String key) {
        // Null for a name the last answer did not contain.
        return fields.get(key);
    }
}
