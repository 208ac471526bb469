package com.solvalio.android.pdf.form.fields;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the form's refresh (recalculation and redraw of dependent fields) once, shortly after a
 * burst of value changes saved into XFA nodes.
 */
class TimedFocusManager {
	private static final long DELAY_MS = 100;
	private static Runnable refresher;
	private static boolean pending;

	static synchronized void setRefresher(Runnable r) {
		refresher = r;
	}

	static synchronized void scheduleRefresh() {
		if (refresher == null || pending)
			return;
		pending = true;
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				Runnable r;
				synchronized (TimedFocusManager.class) {
					pending = false;
					r = refresher;
				}
				if (r != null)
					r.run();
			}
		}, DELAY_MS);
	}
}
