/*
 * Shows the soft keyboard for a Cordova plugin: casts a system service looked up from the activity
 * to InputMethodManager, toggles soft input with implicit showing, then reports success to the
 * callback.
 */
package app.core;

import android.view.inputmethod.InputMethodManager;

import org.apache.cordova.CallbackContext;

public class ShowKeyboardTask implements Runnable {
	public final ActionRouter plugin;
	public final CallbackContext callback;

	public ShowKeyboardTask(ActionRouter plugin, CallbackContext callback) {
		this.plugin = plugin;
		this.callback = callback;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) plugin.cordova.getActivity().getSystemService(StringDecoder.unveil("", (short)(KeySourceD.next() ^ 0xfffff2e5)));
		imm.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);
		callback.success();
	}

}
