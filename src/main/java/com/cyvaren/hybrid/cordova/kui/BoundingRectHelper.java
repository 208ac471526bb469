package com.cyvaren.hybrid.cordova.kui;

import com.cyvaren.kmc.ken.engines.data.BoundingRect;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads highlight regions given as {x, y, width, height} in shares (0 to 1) of a view's size into
 * rectangles in the view's pixels.
 */
public class BoundingRectHelper {

    public static BoundingRect[] JsonArrayToBoundingRectArray(JSONArray regions, int viewWidth, int viewHeight) throws JSONException {
        BoundingRect[] rects = new BoundingRect[regions.length()];
        for (int i = 0; i < rects.length; i++) {
            JSONObject region = regions.getJSONObject(i);
            rects[i] = new BoundingRect((int) Math.round(region.getDouble("x") * viewWidth), (int) Math.round(region.getDouble("y") * viewHeight),
                    (int) Math.round(region.getDouble("width") * viewWidth), (int) Math.round(region.getDouble("height") * viewHeight));
        }
        return rects;
    }
}
