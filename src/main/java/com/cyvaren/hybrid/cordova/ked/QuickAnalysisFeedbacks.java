package com.cyvaren.hybrid.cordova.ked;

import com.cyvaren.kmc.ken.engines.data.QuickAnalysisFeedback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON form of a quick analysis' feedback; the marked-up image, if any, is added to the image
 * array and given by its properties. No feedback has a null form.
 */
public class QuickAnalysisFeedbacks {

    public static JSONObject analysisToJSON(QuickAnalysisFeedback feedback) throws JSONException {
        if (feedback == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        json.put("isBlurry", feedback.isBlurry());
        json.put("isOverSaturated", feedback.isOverSaturated());
        json.put("isUnderSaturated", feedback.isUnderSaturated());
        json.put("isGlare", feedback.isGlare());
        if (feedback.getViewBoundariesImage() != null) {
            json.put("viewBoundariesImage", ImageArray.getInstance().addImage(feedback.getViewBoundariesImage()));
        }
        return json;
    }
}
