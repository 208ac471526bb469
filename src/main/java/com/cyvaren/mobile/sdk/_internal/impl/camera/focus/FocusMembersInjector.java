/*
 * Injects an IBus into a FocusManager. injectMembers casts its argument and calls injectBus, which
 * asks the provider for a bus on every call and writes it to the _bus field through the static
 * setBus.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera.focus;

import com.cyvaren.mobile.sdk._internal.IBus;

import app.core.MembersInjector;
import app.core.Provider2;

public final class FocusMembersInjector implements MembersInjector {
    private final Provider2<IBus> busProvider;

    @Override
    public void injectMembers(Object obj) {
        // An argument that is not a FocusManager fails here with ClassCastException.
        injectBus((FocusManager) obj);
    }

    public FocusMembersInjector(Provider2<IBus> provider) {
        this.busProvider = provider;
    }

    public static MembersInjector<FocusManager> create(Provider2<IBus> provider) {
        return new FocusMembersInjector(provider);
    }

    public void injectBus(FocusManager focusManager) {
        setBus(focusManager, this.busProvider.get());
    }

    public static void setBus(FocusManager instance, IBus bus) {
        instance._bus = bus;
    }
}
