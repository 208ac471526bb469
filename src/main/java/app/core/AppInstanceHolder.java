/*
 * Keeps at most one process-wide holder in an atomic reference, created by getOrCreate and read
 * back by getInstance, which returns null before the first getOrCreate call; the other static
 * helpers return an empty name set, return null options and do nothing with the app passed in.
 */
package app.core;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public final class AppInstanceHolder {
	
	private static final AtomicReference<AppInstanceHolder> INSTANCE = new AtomicReference<>();

	private AppInstanceHolder(final Context context) {
	}

	public static AppInstanceHolder getInstance() {
		return INSTANCE.get();
	}

	public static AppInstanceHolder getOrCreate(final Context context) {
		// compareAndSet installs the new holder only while the reference is still null, so callers
		// racing here all get back whichever instance was stored first.
		INSTANCE.compareAndSet(null, new AppInstanceHolder(context));
		return INSTANCE.get();
	}

	public static Set<String> emptyNames() {
		return Collections.emptySet();
	}

	public static FirebaseOptions getOptions(final String name) {
		return null;
	}
	
	public static void setApp(final FirebaseApp app) {
	}
}
