/*
 * Supplies InstantFocusManager objects to the injection framework. Each get or newInstance call
 * builds a new manager from the bus provider's current value, and the constructor rejects a null
 * bus.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera.focus;

import com.cyvaren.mobile.sdk._internal.IBus;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class ExtractorBridge implements ObjectProvider {
    private final Provider2<IBus> busProvider;

    @Override
    public Object get() {
        return newInstance();
    }

    public ExtractorBridge(Provider2<IBus> busProvider) {
        this.busProvider = busProvider;
    }

    public InstantFocusManager newInstance() {
        return new InstantFocusManager(this.busProvider.get());
    }

    public static ExtractorBridge create(Provider2<IBus> busProvider) {
        return new ExtractorBridge(busProvider);
    }
}
