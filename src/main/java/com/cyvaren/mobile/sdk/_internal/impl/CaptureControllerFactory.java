/*
 * Builds CaptureController objects, taking the bus from the supplied provider at each create call.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.IBus;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class CaptureControllerFactory implements ObjectProvider {
	public CaptureControllerFactory(Provider2<IBus> busProvider) {
		this.busProvider = busProvider;
	}

	public CaptureController create() {
		// The controller registers itself on the bus in its constructor, so every create adds
		// another subscriber.
		return new CaptureController(busProvider.get());
	}

	@Override
	public Object get() {
		return create();
	}

	public static CaptureControllerFactory createWith(Provider2<IBus> busProvider) {
		return new CaptureControllerFactory(busProvider);
	}

	private final Provider2<IBus> busProvider;
}
