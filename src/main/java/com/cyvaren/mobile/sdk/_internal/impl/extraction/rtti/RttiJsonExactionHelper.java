/*
 * Looks up named fields in an extraction response held as JSON text. init stores the text. The
 * first getString parses it into a map from each field's name to its JSON object, and getString
 * wraps the matching object as a TextField2, or returns null when the name is absent. init must
 * come before any lookup.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.rtti;

import com.cyvaren.mobile.sdk._internal.Log2;
import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk.capture.model.Field;
import com.cyvaren.mobile.sdk.capture.model.FieldLocation;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class which allows parsing of data from a json object
 */
public class RttiJsonExactionHelper implements IJsonExactionHelper {

    public static final String NAME        = "name";
    public static final String FIELDS      = "fields";
    public static final String TEXT        = "text";
    public static final String CONFIDENCE  = "confidence";
    public static final String LEFT        = "left";
    public static final String TOP         = "top";
    public static final String WIDTH       = "width";
    public static final String HEIGHT      = "height";

    /**
     * Rebuilt whenever it is null or empty, so a response with no named fields is parsed again on
     * every lookup. init does not clear it, so an already built map stays in use.
     */
    private transient Map<String, JSONObject> fieldObjects;
    private String jsonText;

    @Inject
    public RttiJsonExactionHelper() {

    }

    @Override
    public void init(String jsonText) {
        if (jsonText == null) {
            throw new IllegalArgumentException("json cannot be null");
        }
        this.jsonText = jsonText;
    }


    @Override
    public TextField2 getString(String key) {
        final JSONObject node = getFieldObjects().get(key);
        return node == null ? null : new TextField2(key, node);
    }

    private Map<String, JSONObject> getFieldObjects() {
        if (fieldObjects == null || fieldObjects.isEmpty()) {
            fieldObjects = new HashMap<String, JSONObject>();

            JSONArray jsonArray = null;
            try {
                // Expects a top-level array whose first element holds a "fields" array, e.g.
                // [{"fields":[{"name":"Name","text":"X","confidence":0.9}]}]. An empty top-level
                // array or unparsable text is logged and leaves the map empty, so getString
                // returns null.
                jsonArray = new JSONArray(jsonText);
                final JSONObject objDoc = (JSONObject) jsonArray.get(0);
                final JSONArray jFields = objDoc.optJSONArray(FIELDS);
                if (jFields != null) {
                    for (int i = 0; i < jFields.length(); i++) {
                        JSONObject field = jFields.optJSONObject(i);
                        if (field != null) {
                            String key = field.optString(NAME);
                            // Fields without a name are skipped, and when a name repeats, the
                            // later field wins.
                            if (key != null && !key.isEmpty()) {
                                fieldObjects.put(key, field);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Log2.e(e);
            }
        }

        return fieldObjects;
    }

    /**
     * Through optDouble, a missing confidence or coordinate becomes NaN, and a missing text
     * becomes an empty string.
     */
    public static class TextField2 extends Field<String> {
        public TextField2(String name, JSONObject node) {
            super(
                name,
                node.optString(TEXT),
                node.optDouble(CONFIDENCE),
                new FieldLocation(
                    node.optDouble(LEFT), node.optDouble(TOP), node.optDouble(WIDTH), node.optDouble(HEIGHT)
                ));
        }
    }
}
