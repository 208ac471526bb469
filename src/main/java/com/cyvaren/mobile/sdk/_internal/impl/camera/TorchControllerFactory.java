/*
 * Builds TorchController instances for dependency wiring: each call to get or
 * createTorchController makes a new controller from the bus and analyzer obtained from the two
 * providers at that moment.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.IBus;

import app.core.BG;
import app.core.nZ;

public final class TorchControllerFactory implements BG {
    @Override
    public Object get() {
        return createTorchController();
    }

    public TorchControllerFactory(final nZ<IBus> provider2, final nZ<com.cyvaren.mobile.sdk.luminance.ImageAnalyzer> provider3) {
        busProvider = provider2;
        lumiProvider = provider3;
    }

    public TorchController createTorchController() {
        // The two-argument constructor is used, so the new controller's threshold and interval
        // both start at 0.
        return new TorchController(busProvider.get(), lumiProvider.get());
    }

    public static TorchControllerFactory create(final nZ<IBus> provider2, final nZ<com.cyvaren.mobile.sdk.luminance.ImageAnalyzer> provider3) {
        return new TorchControllerFactory(provider2, provider3);
    }

    private final nZ<IBus> busProvider;
    private final nZ<com.cyvaren.mobile.sdk.luminance.ImageAnalyzer> lumiProvider;
}
