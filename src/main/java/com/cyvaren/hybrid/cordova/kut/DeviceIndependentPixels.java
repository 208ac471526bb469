/*
 * Converts layout rectangles held as JSON between density-independent pixels and device pixels,
 * and offers two int helpers based on the system display metrics. The two JSON methods read x, y,
 * width and height, counting a missing key as 0. They rescale each value with the activity's
 * default display metrics, truncate it to int and write it back into the same object they return.
 * A null object yields null.
 */
package com.cyvaren.hybrid.cordova.kut;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import org.apache.cordova.CordovaInterface;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIndependentPixels {
	
	// Converts the layout values of the given JSON from dp to device pixels.
	public static JSONObject updateLayoutValuesAsDevice (final CordovaInterface inCordova, final JSONObject inLayoutJson) {
		JSONObject lOutLayoutJson = inLayoutJson;

		if (inLayoutJson != null) {
			int xPos;
			int width;
			int yPos;
			int height;
			int dpiConvertedVal;
			// Metrics come from the activity's default display, so inCordova and its activity must
			// be non-null whenever the JSON is non-null.
			DisplayMetrics displaymetrics = new DisplayMetrics();

			inCordova.getActivity().getWindowManager().getDefaultDisplay().getMetrics (displaymetrics);
			xPos = inLayoutJson.optInt ("x", 0);
			yPos = inLayoutJson.optInt ("y", 0);
			width = inLayoutJson.optInt ("width", 0);
			height = inLayoutJson.optInt ("height", 0);
			// A DIP conversion multiplies by the display density: at density 2.0, x = 10 becomes
			// 20, and the int cast turns 10.7 into 10 rather than rounding it.
			dpiConvertedVal = (int) (TypedValue.applyDimension (
					TypedValue.COMPLEX_UNIT_DIP, xPos, displaymetrics));

			xPos = dpiConvertedVal;
			dpiConvertedVal = (int) (TypedValue.applyDimension (
					TypedValue.COMPLEX_UNIT_DIP, yPos, displaymetrics));
			yPos = dpiConvertedVal;
			dpiConvertedVal = (int) (TypedValue.applyDimension (
					TypedValue.COMPLEX_UNIT_DIP, width, displaymetrics));
			width = dpiConvertedVal;
			dpiConvertedVal = (int) (TypedValue.applyDimension (
					TypedValue.COMPLEX_UNIT_DIP, height, displaymetrics));
			height = dpiConvertedVal;
			// If a put fails, the trace is only printed; keys already written stay converted, and
			// the object is still returned.
			try {
				inLayoutJson.putOpt ("x", xPos);
				inLayoutJson.putOpt ("y", yPos);
				inLayoutJson.putOpt ("width", width);
				inLayoutJson.putOpt ("height", height);
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else lOutLayoutJson = null;
		return (lOutLayoutJson);
	}


	public static JSONObject updateLayoutValuesFromDevice (final CordovaInterface inCordova, final JSONObject inLayoutJson) {
		JSONObject lOutLayoutJson = inLayoutJson;

		if (inLayoutJson != null) {
			int xPos;
			int width;
			int yPos;
			int height;
			DisplayMetrics displaymetrics = new DisplayMetrics();

			inCordova.getActivity().getWindowManager().getDefaultDisplay().getMetrics (displaymetrics);
			xPos = inLayoutJson.optInt("x", 0);
			yPos = inLayoutJson.optInt("y", 0);
			width = inLayoutJson.optInt("width", 0);
			height = inLayoutJson.optInt("height", 0);
			// densityDpi / 160 is the density scale, so at 320 dpi the divisor is 2 and x = 21
			// becomes 10; with truncation in both methods, a round trip can lose a pixel.
			xPos = (int) (xPos / (displaymetrics.densityDpi / 160f));
			yPos = (int) (yPos / (displaymetrics.densityDpi / 160f));
			width = (int) (width / (displaymetrics.densityDpi / 160f));
			height = (int) (height / (displaymetrics.densityDpi / 160f));
			try {
				inLayoutJson.putOpt ("x", xPos);
				inLayoutJson.putOpt ("y", yPos);
				inLayoutJson.putOpt ("width", width);
				inLayoutJson.putOpt ("height", height);
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else lOutLayoutJson = null;
		return (lOutLayoutJson);
	}

	public static int dpToPx (final int inDp) {
		int lOutPx = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
				inDp, Resources.getSystem().getDisplayMetrics()));
		return (lOutPx);
	}

	public static int pxToDp (final int inPx) {
		// Scales by the system display density rather than the activity's display, then truncates;
		// for example, 10 at density 1.5 gives 15.
		int lOutDp = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				inPx, Resources.getSystem().getDisplayMetrics()));
		return (lOutDp);
	}
}
