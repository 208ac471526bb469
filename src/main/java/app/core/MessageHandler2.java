/*
 * Dispatches messages on the given looper's thread to a HandlerListener. The message code picks
 * the callback, and obj is cast to that callback's argument type. Nothing is delivered until
 * enabled is set to true; messages that arrive before then are dropped, not queued.
 */
package app.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

public class MessageHandler2 extends Handler {
	/**
	 * A code with no matching case, such as 10, falls through the switch and is ignored.
	 */
	private static final int MSG_STRING_BUNDLE = 1;
	private static final int MSG_OBJECT = 2;
	private static final int MSG_PROGRESS = 3;
	private static final int MSG_WRAPPER = 4;
	private static final int MSG_LIST = 5;
	private static final int MSG_TEXT = 6;
	private static final int MSG_BUNDLE = 7;
	private static final int MSG_RESET = 8;
	private static final int MSG_INTEGER_ONE = 9;
	private static final int MSG_BOOLEAN = 11;
	private static final int MSG_INTEGER_TWO = 12;
	private static final int MSG_RELEASE = 13;
	public final HandlerListener listener;
	/**
	 * Gate checked at the start of every handleMessage call.
	 */
	public boolean enabled = false;

	public MessageHandler2(HandlerListener listener, Looper looper) {
		super(looper);
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!enabled) {
			return;
		}
		switch (msg.what) {
			case MSG_TEXT:
				listener.onTextChanged((CharSequence) msg.obj);
				break;
			case MSG_BUNDLE:
				Bundle b = (Bundle) msg.obj;
				// Bundles pass through BundleHelper.prepare before the listener sees them, both
				// when the bundle is in obj and when it comes from the message's data.
				BundleHelper.prepare(b);
				listener.onBundleChanged(b);
				break;
			case MSG_STRING_BUNDLE:
				// For this code, obj carries the String argument and getData supplies the Bundle,
				// so both fields of the message must be filled.
				b = msg.getData();
				BundleHelper.prepare(b);
				listener.onEvent((String) msg.obj, b);
				break;
			case MSG_LIST:
				listener.onListChanged((List) msg.obj);
				break;
			case MSG_OBJECT:
				listener.onStateChanged((StateInfo) msg.obj);
				break;
			case MSG_PROGRESS:
				listener.onProgressChanged((ProgressInfo) msg.obj);
				break;
			case MSG_WRAPPER:
				listener.onWrapperChanged((InfoWrapper) msg.obj);
				break;
			case MSG_INTEGER_ONE:
				listener.onFirstValueChanged((Integer) msg.obj);
				break;
			case MSG_BOOLEAN:
				listener.onFlagChanged((Boolean) msg.obj);
				break;
			case MSG_INTEGER_TWO:
				listener.onSecondValueChanged((Integer) msg.obj);
				break;
			// Reset and release carry no payload, and obj is not read.
			case MSG_RESET:
				listener.onReset();
				break;
			case MSG_RELEASE:
				listener.onRelease();
				break;
		}
	}
}
