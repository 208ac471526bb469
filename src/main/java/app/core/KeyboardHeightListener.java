/*
 * Reports changes in keyboard height to a Cordova callback on each global layout pass of a view.
 * Each pass measures how far the visible window frame ends above the screen height, divides that
 * by density, and compares the result with the value kept from the previous pass. A value above
 * 100 that differs from the last one sends a message ending in that value. A drop of more than 100
 * sends a different fixed message. Results keep the callback open, so one callback receives every
 * later result.
 */
package app.core;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;

import org.apache.cordova.PluginResult;

public class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	public final View view;
	public final float density;
	public final KeyboardBridge owner;
	/**
	 * Holds the scaled value from the last pass. It is overwritten at the end of every pass,
	 * whether or not anything was sent.
	 */
	public int previousHeight;

	public KeyboardHeightListener(KeyboardBridge owner, View view, float density)
	{
		this.owner = owner;
		this.view = view;
		this.density = density;
		previousHeight = 0;
	}

	@Override
	public void onGlobalLayout()
	{
		Rect r = new Rect();
		view.getWindowVisibleDisplayFrame(r);

		int screenHeight = view.getRootView().getHeight();

		// On API 21 and later, the default display's height replaces the root view's height as the
		// reference.
		if (Build.VERSION.SDK_INT >= 21/*Build.VERSION_CODES.LOLLIPOP*/)
		{
			Display display = owner.plugin.cordova.getActivity().getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			screenHeight = size.y;
		}

		// This is the part of the screen below the visible frame. For example, a screen height of
		// 1920 with a frame bottom of 1200 gives 720.
		int heightDifference = screenHeight - (r.bottom);

		// Dividing by density gives density-independent units: at density 2.0, 720 becomes 360,
		// and the fraction is truncated.
		int pixelHeightDiff = (int) (heightDifference / density);
		if (pixelHeightDiff > 100 && pixelHeightDiff != previousHeight)
		{
			short mask = (short) (KeyTable.current() ^ 0x5487);
			short mask2 = (short) (KeyTable.current() ^ 0x40a8);
			int[] codes = new int["".length()];
			CodePointReader reader = new CodePointReader("");
			int count = 0;
			while (reader.hasNext())
			{
				int codePoint = reader.next();
				CharShift shift = CharShift.forCodePoint(codePoint);
				codes[count] = shift.fromOffset(mask + count + shift.toOffset(codePoint) + mask2);
				count++;
			}
			PluginResult data = new PluginResult(PluginResult.Status.OK, new String(codes, 0, count) + Integer.toString(pixelHeightDiff));
			data.setKeepCallback(true);
			owner.callbackContext.sendPluginResult(data);
		}
		else if (pixelHeightDiff != previousHeight && (previousHeight - pixelHeightDiff) > 100)
		{
			PluginResult data = new PluginResult(PluginResult.Status.OK, StringCodec.decode("", (short) (KeyTable.current() ^ 0x37a2)));
			data.setKeepCallback(true);
			owner.callbackContext.sendPluginResult(data);
		}
		previousHeight = pixelHeightDiff;
	}
}
