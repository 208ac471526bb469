/*
 * Writes each enum of a barcode result by name() and reads it back through a lenient lookup, so an
 * unrecognised name becomes the matching UNKNOWN constant instead of an exception; the value is
 * copied as text.
 */
package com.cyvaren.hybrid.cordova.kui;

import com.cyvaren.kmc.ken.engines.data.BarCodeDataFormat;
import com.cyvaren.kmc.ken.engines.data.BarCodeDirection;
import com.cyvaren.kmc.ken.engines.data.BarCodeResult;
import com.cyvaren.kmc.ken.engines.data.BarCodeType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON form of a barcode read from an image: {type, value, direction, dataFormat}; names not
 * known read as UNKNOWN.
 */
public class JSONBarCodeResult {

    public static JSONObject BarCodeResultToJSON(BarCodeResult result) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", result.getType().name());
        json.put("value", result.getValue());
        json.put("direction", result.getDirection().name());
        json.put("dataFormat", result.getDataFormat().name());
        return json;
    }

    public static BarCodeResult BarCodeResultFromJSON(JSONObject json) throws JSONException {
        BarCodeResult result = new BarCodeResult();
        // A missing key reads as the empty string, which matches no constant and so also gives
        // UNKNOWN.
        result.setType(valueOf(BarCodeType.class, json.optString("type"), BarCodeType.UNKNOWN));
        result.setValue(json.optString("value"));
        result.setDirection(valueOf(BarCodeDirection.class, json.optString("direction"), BarCodeDirection.UNKNOWN));
        result.setDataFormat(valueOf(BarCodeDataFormat.class, json.optString("dataFormat"), BarCodeDataFormat.UNKNOWN));
        return result;
    }

    /**
     * Scans the constants for an exact, case-sensitive name match, so "UNKNOWN" matches but
     * "unknown" does not. Unlike Enum.valueOf, this never throws on an unknown name.
     */
    private static <E extends Enum<E>> E valueOf(Class<E> type, String name, E unknown) {
        for (E value : type.getEnumConstants()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return unknown;
    }
}
