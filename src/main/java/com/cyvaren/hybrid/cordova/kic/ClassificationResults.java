/*
 * Writes the class id and confidence into a two-member object and reads them back leniently.
 */
package com.cyvaren.hybrid.cordova.kic;

import com.cyvaren.kmc.ken.engines.ImageClassificationResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON form of an image classification result: {classId, confidence}.
 */
public class ClassificationResults {

    public static JSONObject ResultsToJson(ImageClassificationResult result) throws JSONException {
        return new JSONObject().put("classId", result.getClassId()).put("confidence", result.getConfidence());
    }

    public static ImageClassificationResult ResultsFromJson(JSONObject json) {
        // A missing classId reads as the empty string, and a missing or non-numeric confidence
        // reads as 0.
        return new ImageClassificationResult(json.optString("classId"), json.optDouble("confidence", 0));
    }
}
