package com.solvalio.notes.javascript.support;

import android.app.Activity;

/**
 * The host field scripts run for: the activity whose UI thread they post back to. No activity is
 * set while no viewer hosts scripts, and the fields then take their values without running them.
 */
public class JavaScriptHandler {
	private static Activity activity;

	public static Activity getActivity() {
		return activity;
	}

	public static void setActivity(Activity host) {
		activity = host;
	}
}
