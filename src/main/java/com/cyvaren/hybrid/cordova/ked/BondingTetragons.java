/*
 * Writes and reads the four corners in one fixed order, CORNERS, which matches both the getter
 * array and the BoundingTetragon constructor arguments, so a tetragon survives the round trip.
 */
package com.cyvaren.hybrid.cordova.ked;

import android.graphics.Point;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON form of a bounding tetragon: {topLeft, topRight, bottomRight, bottomLeft}, each {x, y}.
 */
public class BondingTetragons {

    /**
     * Changing this order changes which corner lands in which constructor argument.
     */
    private static final String[] CORNERS = {"topLeft", "topRight", "bottomRight", "bottomLeft"};

    public static JSONObject TetragonToJSON(BoundingTetragon tetragon) throws JSONException {
        Point[] points = {tetragon.getTopLeft(), tetragon.getTopRight(), tetragon.getBottomRight(), tetragon.getBottomLeft()};
        JSONObject json = new JSONObject();
        for (int i = 0; i < CORNERS.length; i++) {
            json.put(CORNERS[i], new JSONObject().put("x", points[i].x).put("y", points[i].y));
        }
        return json;
    }

    public static BoundingTetragon JSONToTetragon(JSONObject json) throws JSONException {
        Point[] points = new Point[CORNERS.length];
        for (int i = 0; i < CORNERS.length; i++) {
            JSONObject corner = json.getJSONObject(CORNERS[i]);
            // A missing corner or coordinate makes getJSONObject or getInt throw JSONException,
            // and no tetragon is returned.
            points[i] = new Point(corner.getInt("x"), corner.getInt("y"));
        }
        return new BoundingTetragon(points[0], points[1], points[2], points[3]);
    }
}
