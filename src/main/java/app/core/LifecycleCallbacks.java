/*
 * Declares start, stop and pause callbacks for implementers to handle.
 */
package app.core;

public interface LifecycleCallbacks {

	void onStart();

	void onStop();

	void onPause();
}
