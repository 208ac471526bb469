package app.core;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;

/**
 * Detects touches on the web view. A tap inside the shown popup is
 * forwarded to the plugin; once no popup is shown the listener is removed.
 */
public class PopupTouchListener implements View.OnTouchListener {

	/** Reference to PopupRequest object. */
	public final PopupRequest host;

	/**
	 * Class constructor specifying reference to PopupRequest object.
	 * 
	 * @param ref PopupRequest
	 */
	public PopupTouchListener(PopupRequest ref) {
		this.host = ref;
	}

	/** {@inheritDoc} */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;

		int action = event.getAction();

		switch(action){
		case MotionEvent.ACTION_DOWN:
			if (PopupPlugin.getPopup(host.plugin) != null && PopupPlugin.getPopup(host.plugin).getView().isShown()) {
				// get the popup rectangle's coordinates
				float popupWidth = PopupPlugin.getPopup(host.plugin).getView().getWidth();
				float left = v.getWidth() / 2 - popupWidth / 2;
				float right = v.getWidth() / 2 + popupWidth / 2;

				float gravity = PopupPlugin.getPopup(host.plugin).getGravity();
				float yOffset = PopupPlugin.getPopup(host.plugin).getYOffset();
				float height = PopupPlugin.getPopup(host.plugin).getView().getHeight();
				float top, bottom;

				if (gravity == Gravity.BOTTOM + Gravity.CENTER_HORIZONTAL) {
					top = v.getHeight() - yOffset - height;
					bottom = v.getHeight() - yOffset;
				} else
				if (gravity == Gravity.CENTER) {
					top = v.getHeight() / 2 + yOffset - height / 2;
					bottom = v.getHeight() / 2 + yOffset + height / 2;
				} else {
					top = yOffset;
					bottom = yOffset + height;
				}

				float x = event.getX();
				float y = event.getY();

				// check tap inside the popup
				if (left <= x && x <= right && top <= y && y <= bottom) {
					short seed = (short) (KeyProvider.nextInt() ^ 0x6874);
					short offset = (short) (KeyProvider.nextInt() ^ 0x2136);
					int[] codePoints = new int["".length()];
					CodePointCursor cursor = new CodePointCursor("");
					int index = 0;
					while (cursor.hasNext()) {
						int codePoint = cursor.next();
						CharCodec codec = CharCodec.forCodePoint(codePoint);
						codePoints[index] = codec.fromValue(seed + index + codec.toValue(codePoint) - offset);
						index++;
					}
					// forward the tap to the plugin
					if (PopupPlugin.execute(host.plugin, new String(codePoints, 0, index), host.actionName, host.args, host.callback)) {
						result = true;
					}
				}
			} else {
				PopupPlugin.getWebView(host.plugin).setOnTouchListener(null);
			}


			break;
		}

		return result;
	}
}
